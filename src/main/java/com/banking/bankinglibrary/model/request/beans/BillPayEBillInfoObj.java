package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;

/**
 * Asks for the user's eBills (1079 for one payee, 1085 for the unpaid bills of all payees).
 */
public class BillPayEBillInfoObj extends BillPayBaseInfoObj {

    private final BillQuery query;

    public BillPayEBillInfoObj(int requestType, BillQuery query) {
        setRequestType(requestType);
        this.query = query;
    }

    public BillQuery getQuery() {
        return query;
    }
}
