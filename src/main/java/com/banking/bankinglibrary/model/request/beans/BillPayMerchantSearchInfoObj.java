package com.banking.bankinglibrary.model.request.beans;

/**
 * Looks up the merchants (billers) whose name holds the typed text, for a new payee
 * (BillPayMerchantSearchRequest).
 */
public class BillPayMerchantSearchInfoObj extends BillPayBaseInfoObj {

    private final String mName;

    public BillPayMerchantSearchInfoObj(String name) {
        mName = name;
        setRequestType(1087);
    }

    public String getName() {
        return mName;
    }
}
