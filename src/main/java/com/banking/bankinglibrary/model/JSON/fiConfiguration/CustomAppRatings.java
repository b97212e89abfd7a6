package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Whether the app asks for a store rating.
 */
public class CustomAppRatings {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
