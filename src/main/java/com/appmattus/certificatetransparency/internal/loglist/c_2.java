package com.appmattus.certificatetransparency.internal.loglist;

/**
 * The recipient just added on the add-recipient screen, passed on to the transfer form.
 */
public final class c_2 {

    public final String recipientId;

    public c_2(String recipientId) {
        this.recipientId = recipientId;
    }
}
