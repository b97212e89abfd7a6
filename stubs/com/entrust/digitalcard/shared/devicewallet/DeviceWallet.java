// Stand-in for the card-provisioning SDK's device wallet: a wallet app on the device that a card is pushed to.
package com.entrust.digitalcard.shared.devicewallet;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    private static final Pattern LAST_DIGITS = Pattern.compile("\"lastDigits\"\\s*:\\s*\"(\\d+)\"");

    private final String name;
    private final DeviceWalletStatus status;
    /** The last digits of the cards in this wallet. */
    public final Set<String> cards = ConcurrentHashMap.newKeySet();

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

    /** Whether the card with these digits can still be pushed: the wallet is active and doesn't hold it yet. */
    public void isReadyForPush(String cardDigits, Consumer<Boolean> callback) {
        callback.accept(status == DeviceWalletStatus.ACTIVE && !cards.contains(lastDigits(cardDigits)));
    }

    /** Adds the card the issuer's opaque data names (Base64 JSON with its lastDigits) to the wallet. */
    public void push(Activity activity, OpaqueDataProvider provider, PushCallback callback) {
        String data = provider.getOpaqueData();
        Matcher card = LAST_DIGITS.matcher(data == null ? "" : decode(data));
        if (status != DeviceWalletStatus.ACTIVE) {
            callback.onFailure("Wallet " + name + " is not active");
        } else if (!card.find()) {
            callback.onFailure("No card data to push");
        } else {
            cards.add(card.group(1));
            callback.onSuccess();
        }
    }

    private static String decode(String data) {
        try {
            return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String lastDigits(String cardDigits) {
        return cardDigits.length() > 4 ? cardDigits.substring(cardDigits.length() - 4) : cardDigits;
    }
}
