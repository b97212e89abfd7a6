package com.banking.bankinglibrary.model.datacontainer.MCW;

/**
 * The OAuth2 token that authorises a cash withdrawal at an ATM.
 */
public class MCWAuthTokenDataContainer {

    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
