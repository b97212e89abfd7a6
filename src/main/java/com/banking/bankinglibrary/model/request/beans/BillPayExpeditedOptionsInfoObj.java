package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the expedited delivery options of a payment to one payee (request type 1090).
 */
public class BillPayExpeditedOptionsInfoObj extends BillPayBaseInfoObj {

    private final String payeeId;

    public BillPayExpeditedOptionsInfoObj(int requestType, String payeeId) {
        setRequestType(requestType);
        this.payeeId = payeeId;
    }

    public String getPayeeId() {
        return payeeId;
    }
}
