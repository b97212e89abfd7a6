package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import android.text.TextUtils;

/**
 * What the login screen offers without signing in: the web locations page.
 */
public class UnSecureLoginConfiguration {

    public String locationUrl;

    public boolean isLocationUrlConfigured() {
        return !TextUtils.isEmpty(locationUrl);
    }
}
