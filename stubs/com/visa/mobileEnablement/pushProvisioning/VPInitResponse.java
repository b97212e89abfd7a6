// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** The result of a successful initialize(): the app id the session runs for. */
public final class VPInitResponse {
    public final String appId;

    public VPInitResponse(String appId) {
        this.appId = appId;
    }
}
