// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

import android.content.Context;

/** A provisioning session: initialize first, then ask for wallets or provision a card. */
public interface VisaPushProvisioningInterface {
    void initialize();

    void getSupportedWallets(VPSupportedWalletRequest request);

    void startCardProvisioning(Context context, VPCardProvisioningRequest request);
}
