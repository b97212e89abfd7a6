// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** The wallet a card is to be added to. */
public final class VPCardProvisioningRequest {
    public final VPSupportedWalletCode walletCode;
    public final String walletName;

    public VPCardProvisioningRequest(VPSupportedWalletCode walletCode, String walletName) {
        this.walletCode = walletCode;
        this.walletName = walletName;
    }
}
