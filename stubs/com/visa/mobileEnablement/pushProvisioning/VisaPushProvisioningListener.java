// Stands in for the Visa in-app push provisioning SDK.
package com.visa.mobileEnablement.pushProvisioning;

/** Receives the outcome of each provisioning call. */
public interface VisaPushProvisioningListener {
    void initializationSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPInitResponse response);

    void initializationFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error);

    void supportedWalletSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPSupportedWalletResponse response);

    void supportedWalletFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error);

    void cardProvisioningSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPCardProvisioningResponse response);

    void cardProvisioningFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error);
}
