package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * What is sent to accept a bill-pay disclosure: the disclosure's id, type and the timestamp it was issued with.
 */
public class AcceptDisclosureData {

    private String disclosureId;
    private String disclosureType;
    private String timestamp;

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    public String getDisclosureType() {
        return disclosureType;
    }

    public void setDisclosureType(String disclosureType) {
        this.disclosureType = disclosureType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
