/*
 * The three credential strings are set after construction and serialized by Simple XML as the
 * userName, password and consumerKey elements. The constructor fixes request type 1022, which
 * AuthTokenAlternateInfoObj shares.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The sign-in credentials that AuthTokenRequest sends as its XML body.
 */
@Root(name = "authTokenRequest", strict = false)
public class AuthTokenInfoObj extends BaseInfoObj {

    /**
     * With required = false a null value is left out of the XML instead of raising an error, so a
     * body can lack any of the three elements.
     */
    @Element(name = "userName", required = false)
    private String mUserName;

    @Element(name = "password", required = false)
    private String mPassword;

    @Element(name = "consumerKey", required = false)
    private String mConsumerKey;

    public AuthTokenInfoObj() {
        setRequestType(1022);
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getConsumerKey() {
        return mConsumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        mConsumerKey = consumerKey;
    }
}
