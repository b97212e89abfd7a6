package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bill-pay payees (PayeeRequest); the list is changed in place when a payee's details
 * are reloaded.
 */
public class PayeeDataContainer {

    private List<Payee> payees = new ArrayList<>();

    public List<Payee> getPayeeList() {
        return payees;
    }

    public List<Payee> getList() {
        return payees;
    }
}
