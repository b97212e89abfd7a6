package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The tokens the quick balance and Mobile Cash gateway calls are made with.
 */
public class ApigeeConfiguration {

    public String authToken;
    public String applicationToken;
    public String mcwApplicationToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getApplicationToken() {
        return applicationToken;
    }

    public String getMcwApplicationToken() {
        return mcwApplicationToken;
    }
}
