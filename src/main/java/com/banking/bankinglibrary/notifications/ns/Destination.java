/*
 * Maps one contact channel to and from XML with the Simple framework: every element is optional,
 * so a missing one leaves its field null, and unknown elements are ignored because the root is not
 * strict.
 */
package com.banking.bankinglibrary.notifications.ns;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One delivery channel of the customer on the notification service, as sent and received in XML.
 */
@Root(name = "destination", strict = false)
public class Destination {

    /** Delivery protocols; mValue is the wire value. */
    public enum Protocol {
        PUSH("PUSH"), EMAIL("EMAIL"), SMS("SMS");

        public final String mValue;

        Protocol(String value) {
            mValue = value;
        }
    }

    @Element(name = "contactId", required = false)
    public String contactId;
    @Element(name = "trackingId", required = false)
    public String trackingId;
    @Element(name = "platform", required = false)
    public String platform;
    @Element(name = "contactInfo", required = false)
    public String contactInfo;
    @Element(name = "platformName", required = false)
    public String platformName;
    @Element(name = "protocol", required = false)
    public Protocol protocol;

    /**
     * Needed by the XML parser to create instances before filling the fields.
     */
    public Destination() {
    }

    /**
     * contactId stays null here and is left for the service to assign; the push token is stored as
     * contactInfo, which the coordinator's lookups match against.
     */
    public Destination(String trackingId, String platform, String token, String platformName, Protocol protocol) {
        this.trackingId = trackingId;
        this.platform = platform;
        this.contactInfo = token;
        this.platformName = platformName;
        this.protocol = protocol;
    }
}
