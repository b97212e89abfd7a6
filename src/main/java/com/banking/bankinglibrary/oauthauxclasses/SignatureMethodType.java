package com.banking.bankinglibrary.oauthauxclasses;

/**
 * The OAuth signature methods of the sign-in requests, by their protocol names.
 */
public enum SignatureMethodType {
    HMAC_SHA_1("HMAC-SHA1"),
    HMAC_SHA_256("HMAC-SHA256"),
    PLAINTEXT("PLAINTEXT");

    private final String mMethodName;

    SignatureMethodType(String methodName) {
        mMethodName = methodName;
    }

    public String getMethodName() {
        return mMethodName;
    }
}
