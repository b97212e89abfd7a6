// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.inAppCore;

import android.content.Context;

/** Holds the configuration every provisioning interface works with. */
public final class VisaInAppCore {
    private static VisaInAppConfig config;

    private VisaInAppCore() {
    }

    public static synchronized void configure(Context context, VisaInAppConfig visaInAppConfig) {
        if (visaInAppConfig == null || visaInAppConfig.appId == null || visaInAppConfig.appId.isEmpty()) {
            throw new IllegalArgumentException("An app id is required");
        }
        config = visaInAppConfig;
    }

    public static synchronized VisaInAppConfig getConfig() {
        return config;
    }
}
