package com.banking.bankinglibrary.utils;

/**
 * Message locations in the app.
 */

public enum MessageLocation {
    /**
     * Constant order matters only if code relies on ordinal values.
     */
    MOBILE_LOGOUT,
    MOBILE_ACCOUNT_CARD,
    MOBILE_ACCOUNT_TOP_1,
    MOBILE_ACCOUNT_TOP_2,
    MOBILE_ACCOUNT_TOP_3;
}
