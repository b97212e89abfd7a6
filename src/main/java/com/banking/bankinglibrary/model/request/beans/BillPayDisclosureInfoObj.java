package com.banking.bankinglibrary.model.request.beans;

/**
 * Bill pay: fetch the disclosure the customer has to accept (BillPayDisclosureRequest).
 */
public class BillPayDisclosureInfoObj extends BillPayBaseInfoObj {

    public BillPayDisclosureInfoObj() {
        setRequestType(1114);
    }
}
