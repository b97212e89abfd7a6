package vault;

import android.text.TextUtils;

import androidx.appcompat.widget.k_2;

import com.intuit.security.SecureVaultException;
import com.intuit.security.SecureVaultStore;

import app.core.Crypto;

/**
 * The per-user vault ("SecureV2_" + hash of the user name), unlocked with the password hash and
 * the user's login preference.
 */
public class CryptoProvider extends CryptoHelper {

    /** The password hash that unlocked the vault; null while locked. */
    public String unlockKey;

    public boolean hasSecureStore() {
        return !TextUtils.isEmpty(vaultName)
                && SecureVaultStore.getStatus(vaultName) != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }

    public boolean isUnlocked() {
        return unlockKey != null && isOpen();
    }

    public boolean unlock(String hash, String pin) {
        try {
            VaultManager.open(vaultName, hash, pin);
            unlockKey = hash;
            return true;
        } catch (SecureVaultException e) {
            unlockKey = null;
            return false;
        }
    }

    public boolean createStore(String userName, String hash, String pin) {
        vaultName = "SecureV2_" + k_2.d1(Crypto.encode(userName));
        try {
            VaultManager.create(vaultName, hash, pin);
            unlockKey = hash;
            return true;
        } catch (SecureVaultException e) {
            unlockKey = null;
            return false;
        }
    }
}
