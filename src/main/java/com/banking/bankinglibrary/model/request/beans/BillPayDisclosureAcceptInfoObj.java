/*
 * Wraps the AcceptDisclosureData given at construction, fixed for the object's life, under request
 * type 1115; the priority stays 0 unless set.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;

/**
 * Bill pay: accept the shown disclosure (BillPayDisclosureAcceptRequest).
 */
public class BillPayDisclosureAcceptInfoObj extends BillPayBaseInfoObj {

    private final AcceptDisclosureData data;

    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData data) {
        this.data = data;
        setRequestType(1115);
    }

    public AcceptDisclosureData getData() {
        return data;
    }
}
