package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * Where a legacy user converts the login; no URL means no conversion page.
 */
public class AdaptiveConversionMessages {

    public String url;

    public String getUrl() {
        return url;
    }
}
