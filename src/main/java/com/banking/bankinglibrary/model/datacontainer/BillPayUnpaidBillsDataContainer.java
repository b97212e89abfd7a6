package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's unpaid eBills; invalid when the bills could not be loaded.
 */
public class BillPayUnpaidBillsDataContainer {

    private List<EBill> eBills = new ArrayList<>();
    private boolean invalid;

    public List<EBill> geteBills() {
        return eBills;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
