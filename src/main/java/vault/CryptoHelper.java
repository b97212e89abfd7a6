package vault;

import android.text.TextUtils;

/**
 * Reads the OAuth and gateway secrets from the signed-in user's vault.
 */
public class CryptoHelper {

    public String vaultName;

    public boolean isOpen() {
        return !TextUtils.isEmpty(vaultName) && VaultManager.get(vaultName) != null;
    }

    /** The value under entry in the open vault, or null when the vault is closed. */
    public String readValue(String entry) {
        if (!isOpen()) {
            return null;
        }
        return VaultManager.get(vaultName).get(entry);
    }

    /** Stores the value under entry in the open vault; nothing while it is closed. */
    public void writeValue(String entry, String value) throws com.intuit.security.SecureVaultException {
        if (isOpen()) {
            VaultManager.get(vaultName).put(entry, value);
        }
    }

    public String getValue(String entry) {
        return readValue(entry);
    }

    public String encrypt(String entry) {
        return readValue(entry);
    }

    public String decrypt(String entry) {
        return readValue(entry);
    }
}
