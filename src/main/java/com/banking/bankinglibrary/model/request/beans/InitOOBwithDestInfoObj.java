package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sends an out-of-band code again to a known destination over SMS or voice (InitiateOOBRequest);
 * sent as the XML body.
 */
@Root(name = "initOOB", strict = false)
public class InitOOBwithDestInfoObj extends BaseInfoObj {

    @Element(name = "idType", required = false)
    private String mIdType;

    @Element(name = "channelType", required = false)
    private String mChannelType;

    @Element(name = "contactInfo", required = false)
    private String mContactInfo;

    public void setIdType(String idType) {
        mIdType = idType;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType;
    }

    public void setContactInfo(String contactInfo) {
        mContactInfo = contactInfo;
    }
}
