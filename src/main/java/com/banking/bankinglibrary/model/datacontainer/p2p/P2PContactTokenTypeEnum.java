package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * How a payment recipient is reached: by e-mail address or by phone number.
 */
public enum P2PContactTokenTypeEnum {
    EMAIL_TOKEN,
    PHONE_TOKEN;

    public String value() {
        return name();
    }
}
