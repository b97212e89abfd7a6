package com.banking.bankinglibrary.oauthauxclasses;

/**
 * Raised when a gateway request can't be signed.
 */
public class GWSecurityException extends Exception {

    public GWSecurityException(String message) {
        super(message);
    }

    public GWSecurityException(Throwable cause) {
        super(cause);
    }
}
