package com.banking.bankinglibrary.model.request.beans;

/**
 * The credentials a ClientCredentialRequest signs into its Authorization header: user name and
 * password, and the one-time passcode of a TOTP token when one is used.
 */
public class ClientCredentialInfoObj extends BaseInfoObj {

    private String mUserName;
    private String mPassword;
    private String mTotpTokenId;
    private String mOneTimePasscode;

    public ClientCredentialInfoObj() {
        setRequestType(1021);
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

    public String getTotpTokenId() {
        return mTotpTokenId;
    }

    public void setTotpTokenId(String totpTokenId) {
        mTotpTokenId = totpTokenId;
    }

    public String getOneTimePasscode() {
        return mOneTimePasscode;
    }

    public void setOneTimePasscode(String oneTimePasscode) {
        mOneTimePasscode = oneTimePasscode;
    }
}
