package com.banking.bankinglibrary.analytics;

/**
 * Analytics parameter names and value patterns. DESTINATION names the landing page parameter; the
 * SSO patterns give its value for a single sign-on destination, such as "sso:42:Rewards".
 */
public enum IfsAppParameter {
    DESTINATION("destination"),
    DESTINATION_SSO_VALUE("sso:%s:%s"),
    DESTINATION_SSO_NOT_AVAILABLE("sso:%s:not_available");

    private final String value;

    IfsAppParameter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String format(Object... args) {
        return String.format(value, args);
    }
}
