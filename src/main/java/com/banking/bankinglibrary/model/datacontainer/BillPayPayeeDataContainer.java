package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/**
 * The details of one payee, loaded when it is picked for a payment.
 */
public class BillPayPayeeDataContainer {

    private Payee payee;

    public Payee getPayee() {
        return payee;
    }
}
