// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** Why an SDK call failed. */
public final class VPError {
    public final String code;
    public final String description;

    public VPError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
