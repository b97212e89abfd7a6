package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * The demo mode: user ids matching the pattern sign in to simulated data.
 */
public class DemoConfiguration {

    public boolean enabled;
    public String userIdPattern;

    public boolean isEnabled() {
        return enabled;
    }

    public String getUserIdPattern() {
        return userIdPattern;
    }
}
