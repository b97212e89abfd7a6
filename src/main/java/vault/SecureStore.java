package vault;

import android.content.Context;

import com.intuit.security.SecureVaultException;
import com.intuit.security.SecureVaultStore;

import kotlinx.coroutines.z_2;

/**
 * The fingerprint vault: holds the token and consumer key used for biometric sign-in.
 */
public class SecureStore {

    private SecureVaultStore store;

    public static void initialize(Context context) {
        SecureVaultStore.init(context);
    }

    /** Opens the vault with the session key and secret kept at enrolment. */
    public synchronized boolean unlock(String sessionKey, String secret) {
        try {
            store = VaultManager.open(z_2.z(), sessionKey, secret);
            return true;
        } catch (SecureVaultException e) {
            store = null;
            return false;
        }
    }

    public boolean matches(String sessionKey, String secret) {
        return unlock(sessionKey, secret);
    }

    public synchronized void put(String entry, String value) {
        try {
            store.put(entry, value);
        } catch (SecureVaultException e) {
            e.getMessage();
        }
    }

    public void save() {
        // every put is written through at once
    }

    public synchronized String getValue(String entry) {
        return store == null ? null : store.get(entry);
    }

    public synchronized void clear() {
        store = null;
        VaultManager.delete(z_2.z());
    }
}
