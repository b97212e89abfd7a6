/*
 * Maps one contact destination to and from a contactInfo XML element with Simple XML; every
 * element is optional, and unknown ones are ignored on read. Callers set fields through setters.
 * Only the protocol, contact text, country code and server id can be read back.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One out-of-band destination of a customer: a phone number reached over SMS or voice.
 */
@Root(name = "contactInfo", strict = false)
public class ContactInfo {

    /**
     * A primitive boolean: when the element is absent it stays false, and it is always written
     * rather than omitted the way a null string is.
     */
    @Element(name = "default", required = false)
    private boolean mDefault;

    @Element(name = "activated", required = false)
    private boolean mActivated;

    @Element(name = "nickname", required = false)
    private String mNickname;

    @Element(name = "protocol", required = false)
    private String mProtocol;

    /**
     * An element named contactInfo inside a root also named contactInfo; it holds the destination
     * itself, such as the phone number.
     */
    @Element(name = "contactInfo", required = false)
    private String mContactInfo;

    @Element(name = "countryCode", required = false)
    private String mCountryCode;

    /** The id of this destination at the server, which an out-of-band request names it by. */
    @Element(name = "idType", required = false)
    private String mIDType;

    public void setDefault(boolean isDefault) {
        mDefault = isDefault;
    }

    public void setActivated(boolean activated) {
        mActivated = activated;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getContactInfo() {
        return mContactInfo;
    }

    public void setContactInfo(String contactInfo) {
        mContactInfo = contactInfo;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getIDType() {
        return mIDType;
    }
}
