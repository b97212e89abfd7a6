package com.banking.bankinglibrary.model.request.beans;

/**
 * The back image that completes a deposit (RDCDepositCheckRequest); evaluation and upload are
 * sent as headers.
 */
public class RDCDepositCheckInfoObj extends RDCCheckInfoObj {

    private transient boolean doEvaluation;
    private transient boolean doUpload;

    public RDCDepositCheckInfoObj() {
        setRequestType(1017);
    }

    public boolean isDoEvaluation() {
        return doEvaluation;
    }

    public void setDoEvaluation(boolean doEvaluation) {
        this.doEvaluation = doEvaluation;
    }

    public boolean isDoUpload() {
        return doUpload;
    }

    public void setDoUpload(boolean doUpload) {
        this.doUpload = doUpload;
    }
}
