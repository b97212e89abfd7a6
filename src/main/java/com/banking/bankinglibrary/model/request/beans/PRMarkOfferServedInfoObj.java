package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Tells the server that the offers of one account have been shown (PRMarkOfferServedRequest).
 */
@Root(name = "markOfferServed", strict = false)
public class PRMarkOfferServedInfoObj extends BaseInfoObj {

    @Element(name = "cbsAccountId", required = false)
    private String cbsAccountId;

    public PRMarkOfferServedInfoObj(String cbsAccountId) {
        this.cbsAccountId = cbsAccountId;
    }

    public String getCbsAccountId() {
        return cbsAccountId;
    }
}
