package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest eBill of each payee; a paid one is removed from the list.
 */
public class EBillsDataContainer {

    private List<EBill> eBills = new ArrayList<>();

    public List<EBill> getEBills() {
        return eBills;
    }
}
