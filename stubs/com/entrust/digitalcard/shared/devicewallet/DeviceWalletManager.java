// Stand-in for the card-provisioning SDK's wallet manager: the wallet apps installed on the device.
package com.entrust.digitalcard.shared.devicewallet;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class DeviceWalletManager {

    /** The wallet apps the SDK knows, by package; each installed one is a device wallet. */
    static final String[][] WALLET_APPS = {{"com.google.android.apps.walletnfcrel", "GooglePay"}, {"com.samsung.android.spay", "SamsungPay"}};
    /** The device's wallets, kept while the app runs. */
    private static final Map<String, DeviceWallet> wallets = new ConcurrentHashMap<>();

    private final Context context;

    public DeviceWalletManager(Context context) {
        this.context = context;
    }

    /** The wallets of the apps installed on the device. */
    public void getWallets(Consumer<List<DeviceWallet>> callback) {
        List<DeviceWallet> installed = new ArrayList<>();
        for (String[] app : WALLET_APPS) {
            try {
                context.getPackageManager().getPackageInfo(app[0], 0);
                installed.add(wallets.computeIfAbsent(app[1], name -> new DeviceWallet(name, DeviceWalletStatus.ACTIVE)));
            } catch (PackageManager.NameNotFoundException e) {
                wallets.remove(app[1]);
            }
        }
        callback.accept(installed);
    }
}
