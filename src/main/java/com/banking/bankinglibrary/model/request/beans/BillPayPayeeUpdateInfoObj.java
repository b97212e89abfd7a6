/*
 * Built with request type 1088 and no payee, so setPayee must be called before the body is built
 * or the payee stays null.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/**
 * Sends a changed payee as the XML body (BillPayPayeeUpdateRequest).
 */
public class BillPayPayeeUpdateInfoObj extends BillPayBaseInfoObj {

    private Payee mPayee;

    public BillPayPayeeUpdateInfoObj() {
        setRequestType(1088);
    }

    public Payee getPayee() {
        return mPayee;
    }

    public void setPayee(Payee value) {
        mPayee = value;
    }
}
