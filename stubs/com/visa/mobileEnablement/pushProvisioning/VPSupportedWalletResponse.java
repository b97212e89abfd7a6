// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

import java.util.List;

/** The wallets the card can be provisioned to. */
public final class VPSupportedWalletResponse {
    public final List<VPSupportedWalletCode> wallets;

    public VPSupportedWalletResponse(List<VPSupportedWalletCode> wallets) {
        this.wallets = wallets;
    }
}
