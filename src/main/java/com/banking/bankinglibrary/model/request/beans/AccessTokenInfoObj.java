/*
 * A plain holder of a user name and password; it sets no request type, so the type keeps
 * BaseInfoObj's int default of 0 unless a caller sets one.
 */
package com.banking.bankinglibrary.model.request.beans;

/**
 * The user's credentials for the OAuth access token exchange (AccessTokenRequest).
 */
public class AccessTokenInfoObj extends BaseInfoObj {

    private String mUserName;
    private String mPassword;

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String value) {
        mUserName = value;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String value) {
        mPassword = value;
    }
}
