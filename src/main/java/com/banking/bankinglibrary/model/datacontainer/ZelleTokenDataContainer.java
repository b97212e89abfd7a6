package com.banking.bankinglibrary.model.datacontainer;

/**
 * The Zelle token the server returned for request 1113.
 */
public class ZelleTokenDataContainer {

    private String token;

    public ZelleTokenDataContainer(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
