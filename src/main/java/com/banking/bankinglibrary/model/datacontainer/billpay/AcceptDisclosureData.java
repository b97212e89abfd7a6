/*
 * Carries the three values of a disclosure acceptance, serialized by Simple XML under an
 * AcceptDisclosure root. Each element is optional, so a field left null is left out of the XML,
 * and unknown elements are ignored when reading.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * What is sent to accept a bill-pay disclosure: the disclosure's id, type and the timestamp it was issued with.
 */
@Root(name = "AcceptDisclosure", strict = false)
public class AcceptDisclosureData {

    @Element(name = "disclosureId", required = false)
    private String disclosureId;
    @Element(name = "disclosureType", required = false)
    private String disclosureType;
    /**
     * A plain string; no date parsing or formatting happens in this class.
     */
    @Element(name = "timestamp", required = false)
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
