/*
 * Tracks the vaults opened in this process in a static map keyed by name, and every method is
 * synchronized on the class. open and create register the store they obtain, and get returns null
 * for a name that was never opened or has been closed. close and closeAll only forget stores,
 * while delete also removes the vault's stored data.
 */
package vault;

import com.intuit.security.SecureVaultException;
import com.intuit.security.SecureVaultStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the vaults opened in this process by name.
 */
public final class VaultManager {

    private static final Map<String, SecureVaultStore> OPEN = new HashMap<>();

    private VaultManager() {
    }

    public static synchronized SecureVaultStore open(String name, String key, String pin) throws SecureVaultException {
        // If opening throws, the map stays unchanged.
        SecureVaultStore store = SecureVaultStore.open(name, key, pin);
        // Reopening the same name replaces the earlier store.
        OPEN.put(name, store);
        return store;
    }

    public static synchronized SecureVaultStore create(String name, String key, String pin) throws SecureVaultException {
        SecureVaultStore store = SecureVaultStore.create(name, key, pin);
        OPEN.put(name, store);
        return store;
    }

    static synchronized SecureVaultStore get(String name) {
        return OPEN.get(name);
    }

    public static synchronized void close(String name) {
        // Forgets the store but leaves its stored data in place.
        OPEN.remove(name);
    }

    public static synchronized void delete(String name) {
        OPEN.remove(name);
        SecureVaultStore.delete(name);
    }

    static synchronized void closeAll() {
        OPEN.clear();
    }
}
