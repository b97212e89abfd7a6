package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The customer's out-of-band destinations, split into those reached by voice call and by SMS, keyed by contact id.
 */
public class OOBDestinationDataContainer {

    private final Map<String, ContactInfo> callMap = new LinkedHashMap<>();
    private final Map<String, ContactInfo> smsMap = new LinkedHashMap<>();

    public Map<String, ContactInfo> getCallMap() {
        return callMap;
    }

    public Map<String, ContactInfo> getSmsMap() {
        return smsMap;
    }
}
