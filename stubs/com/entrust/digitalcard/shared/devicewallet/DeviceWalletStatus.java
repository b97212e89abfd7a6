// Stand-in for the card-provisioning SDK's wallet state.
package com.entrust.digitalcard.shared.devicewallet;

public enum DeviceWalletStatus {
    ACTIVE,
    NOT_CONFIGURED,
    NOT_SUPPORTED
}
