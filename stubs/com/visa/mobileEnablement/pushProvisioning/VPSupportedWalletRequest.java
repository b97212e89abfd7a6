// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** The issuer's encrypted card payload whose wallets are asked for. */
public final class VPSupportedWalletRequest {
    public final String encryptedPayload;

    public VPSupportedWalletRequest(String encryptedPayload) {
        this.encryptedPayload = encryptedPayload;
    }
}
