// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.inAppCore;

/** The environment and issuer app id the SDK is configured with. */
public final class VisaInAppConfig {
    public final VisaInAppEnvironment environment;
    public final String appId;

    public VisaInAppConfig(VisaInAppEnvironment environment, String appId) {
        this.environment = environment;
        this.appId = appId;
    }
}
