package com.banking.bankinglibrary.model.request.beans;

/**
 * A check image sent for processing (RDCFrontCheckRequest): the front side with the amount, or, as
 * RDCDepositCheckInfoObj, the back side that completes the deposit. The fields are the JSON body.
 */
public class RDCCheckInfoObj extends BaseInfoObj {

    private String accountId;
    private String rdcAccountValue;
    private String amount;
    private String imageData;
    private String additionalImageData;
    private String imageGenerator;
    private String imageGeneratorVersion;
    private boolean isVertify;
    private transient String rdcSessionId;

    public RDCCheckInfoObj() {
        setRequestType(1016);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRDCAccountValue(String rdcAccountValue) {
        this.rdcAccountValue = rdcAccountValue;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setAdditionalImageData(String additionalImageData) {
        this.additionalImageData = additionalImageData;
    }

    public void setImageGenerator(String imageGenerator) {
        this.imageGenerator = imageGenerator;
    }

    public void setImageGeneratorVersion(String imageGeneratorVersion) {
        this.imageGeneratorVersion = imageGeneratorVersion;
    }

    public void setIsVertify(boolean isVertify) {
        this.isVertify = isVertify;
    }

    /** Sent as a header, not in the body. */
    public String getRDCSessionId() {
        return rdcSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
