// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** The wallets a card can be pushed to. */
public enum VPSupportedWalletCode {
    GooglePayPushProvision
}
