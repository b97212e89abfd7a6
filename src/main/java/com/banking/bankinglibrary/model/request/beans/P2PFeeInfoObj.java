/*
 * Carries the source account and amount of a proposed payment, which Simple XML writes into a
 * feeRequest element under the names given in their annotations.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Asks the fee of a person-to-person payment (P2PFeeRequest).
 */
@Root(name = "feeRequest", strict = false)
public class P2PFeeInfoObj extends P2PBaseInfoObj {

    /**
     * With required=false, a field left null is left out of the written XML instead of failing
     * serialization.
     */
    @Element(name = "fromAccountId", required = false)
    private String mFromAccountId;
    @Element(name = "amount", required = false)
    private String mAmount;

    public P2PFeeInfoObj() {
        setRequestType(1038);
    }

    public String getFromAccountId() {
        return mFromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        mFromAccountId = fromAccountId;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }
}
