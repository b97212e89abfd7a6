/*
 * Serializes fiId, type and value under the same authTokenRequest root and request type 1022 as
 * AuthTokenInfoObj, so the two differ only in their body fields.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Signs in with a biometric credential (AuthTokenAlternateRequest); answered like a password
 * sign-in.
 */
@Root(name = "authTokenRequest", strict = false)
public class AuthTokenAlternateInfoObj extends BaseInfoObj {

    /**
     * There are no getters, so these fields are read only by Simple XML when the body is written;
     * any left unset stay null and are omitted.
     */
    @Element(name = "fiId", required = false)
    private String mFiId;

    @Element(name = "type", required = false)
    private String mType;

    @Element(name = "value", required = false)
    private String mValue;

    public AuthTokenAlternateInfoObj() {
        setRequestType(1022);
    }

    public void setFiId(String fiId) {
        mFiId = fiId;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
