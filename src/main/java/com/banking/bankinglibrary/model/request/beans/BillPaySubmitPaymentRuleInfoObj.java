/*
 * Holds the payee id, the rule and a create flag under request type 1092, all set after
 * construction.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * Creates (POST) or updates (PUT) an automatic payment rule of a payee (BillPaySubmitPaymentRuleRequest).
 */
public class BillPaySubmitPaymentRuleInfoObj extends BillPayBaseInfoObj {

    private String mPayeeId;
    /**
     * Typed as Object, so any value is accepted here, and code that reads it has to cast it to the
     * rule type it expects.
     */
    private Object mRule;
    /**
     * False by default, which selects an update (PUT) unless setCreatingNewRule(true) is called.
     */
    private boolean mCreatingNewRule;

    public BillPaySubmitPaymentRuleInfoObj() {
        setRequestType(1092);
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String value) {
        mPayeeId = value;
    }

    public Object getRule() {
        return mRule;
    }

    public void setRule(Object value) {
        mRule = value;
    }

    public boolean isCreatingNewRule() {
        return mCreatingNewRule;
    }

    public void setCreatingNewRule(boolean value) {
        mCreatingNewRule = value;
    }
}
