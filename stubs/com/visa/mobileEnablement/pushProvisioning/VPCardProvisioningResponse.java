// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** The wallet a card was added to. */
public final class VPCardProvisioningResponse {
    public final VPSupportedWalletCode walletCode;
    public final String walletName;

    public VPCardProvisioningResponse(VPSupportedWalletCode walletCode, String walletName) {
        this.walletCode = walletCode;
        this.walletName = walletName;
    }
}
