// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

import android.content.Context;
import android.content.pm.PackageManager;

import com.visa.mobileEnablement.inAppCore.VisaInAppConfig;
import com.visa.mobileEnablement.inAppCore.VisaInAppCore;

import java.util.Collections;

/**
 * Makes provisioning sessions. A session needs the SDK configured; a card is pushed only to a
 * wallet app installed on the device.
 */
public final class VisaPushProvisioningInterfaceFactory {
    static final String GOOGLE_PAY_PACKAGE = "com.google.android.apps.walletnfcrel";

    private VisaPushProvisioningInterfaceFactory() {
    }

    public static VisaPushProvisioningInterface createPushProvisioningInterface(final VisaPushProvisioningListener listener) {
        return new VisaPushProvisioningInterface() {
            private boolean initialized;

            @Override
            public void initialize() {
                VisaInAppConfig config = VisaInAppCore.getConfig();
                if (config == null) {
                    listener.initializationFailure(this, new VPError("NOT_CONFIGURED", "VisaInAppCore is not configured"));
                    return;
                }
                initialized = true;
                listener.initializationSuccess(this, new VPInitResponse(config.appId));
            }

            @Override
            public void getSupportedWallets(VPSupportedWalletRequest request) {
                if (!initialized) {
                    listener.supportedWalletFailure(this, new VPError("NOT_INITIALIZED", "initialize() has not succeeded"));
                } else if (request.encryptedPayload == null || request.encryptedPayload.isEmpty()) {
                    listener.supportedWalletFailure(this, new VPError("INVALID_PAYLOAD", "The encrypted payload is empty"));
                } else {
                    // In this stub any non-empty payload gets Google Pay back at once, without a
                    // network call. The real SDK asks Visa which wallets the card is eligible for,
                    // so its list can differ.
                    listener.supportedWalletSuccess(this, new VPSupportedWalletResponse(Collections.singletonList(VPSupportedWalletCode.GooglePayPushProvision)));
                }
            }

            @Override
            public void startCardProvisioning(Context context, VPCardProvisioningRequest request) {
                if (!initialized) {
                    listener.cardProvisioningFailure(this, new VPError("NOT_INITIALIZED", "initialize() has not succeeded"));
                    return;
                }
                // Here success needs only the Google Pay app to be installed, and it is reported
                // at once. The real SDK goes on into Google Pay's own add-card flow, which the
                // user has to complete before the outcome is known.
                try {
                    context.getPackageManager().getPackageInfo(GOOGLE_PAY_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    listener.cardProvisioningFailure(this, new VPError("WALLET_UNAVAILABLE", "The wallet app is not installed"));
                    return;
                }
                listener.cardProvisioningSuccess(this, new VPCardProvisioningResponse(request.walletCode, request.walletName));
            }
        };
    }
}
