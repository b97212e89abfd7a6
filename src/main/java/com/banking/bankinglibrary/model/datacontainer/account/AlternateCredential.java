package com.banking.bankinglibrary.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A biometric credential registered for the customer: its type (FINGERPRINT or FACE), channel and
 * device, the consumer key sent at enrollment, and the id and value the server assigns.
 */
@Root(name = "alternateCredential", strict = false)
public class AlternateCredential {

    @Element(name = "id", required = false)
    private String id;

    @Element(name = "type", required = false)
    private String type;

    @Element(name = "channel", required = false)
    private String channel;

    @Element(name = "device", required = false)
    private String device;

    @Element(name = "consumerKey", required = false)
    private String consumerKey;

    @Element(name = "value", required = false)
    private String value;

    public AlternateCredential() {
    }

    public AlternateCredential(String type, String channel, String device) {
        this.type = type;
        this.channel = channel;
        this.device = device;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
