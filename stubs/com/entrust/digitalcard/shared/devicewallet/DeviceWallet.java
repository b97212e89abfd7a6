// Stand-in for the card-provisioning SDK's device wallet: a wallet app on the device that a card is pushed to.
package com.entrust.digitalcard.shared.devicewallet;

import android.app.Activity;

import java.util.function.Consumer;

public class DeviceWallet {

    /** Supplies the card's opaque data for a push. */
    public interface OpaqueDataProvider {
        String getOpaqueData();
    }

    /** Hears how a push ended. */
    public interface PushCallback {
        void onSuccess();

        void onFailure(String message);
    }

    private final String name;
    private final DeviceWalletStatus status;

    public DeviceWallet(String name, DeviceWalletStatus status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public DeviceWalletStatus getStatus() {
        return status;
    }

    /** A card can be pushed only to an active wallet. */
    public void canPushCard(Consumer<Boolean> callback) {
        callback.accept(status == DeviceWalletStatus.ACTIVE);
    }

    /** No wallet app takes cards on this host, so a push with data ends in a failure naming the wallet. */
    public void push(Activity activity, OpaqueDataProvider provider, PushCallback callback) {
        String data = provider.getOpaqueData();
        if (data == null || data.isEmpty()) {
            callback.onFailure("No card data to push");
        } else {
            callback.onFailure("Wallet " + name + " is not available on this device");
        }
    }
}
