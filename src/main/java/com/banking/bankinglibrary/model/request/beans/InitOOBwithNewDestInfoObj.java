package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers new destinations and sends an out-of-band code to them (InitiateOOBUpdateChannelRequest);
 * sent as the XML body.
 */
@Root(name = "initOOB", strict = false)
public class InitOOBwithNewDestInfoObj extends BaseInfoObj {

    @ElementList(entry = "contactInfo", inline = true, required = false)
    private List<ContactInfo> mContactInfos = new ArrayList<>();

    public void addContactInfo(ContactInfo contactInfo) {
        mContactInfos.add(contactInfo);
    }
}
