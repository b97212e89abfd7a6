package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import com.banking.bankinglibrary.viewmodel.BillPayEBillViewModel;

import java.util.ArrayList;
import java.util.Iterator;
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

    /** Drops the bills that are no longer unpaid, after the payees' data has been refreshed. */
    public void postProcess() {
        Iterator<EBill> iterator = eBills.iterator();
        while (iterator.hasNext()) {
            if (!BillPayEBillViewModel.EBillStatus.UNPAID.toString().equalsIgnoreCase(iterator.next().getPaymentStatus())) {
                iterator.remove();
            }
        }
    }
}
