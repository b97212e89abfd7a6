/*
 * Keeps one lazily built instance per class in a synchronized static map, created by reflection on
 * first request. getService and getCryptoHelper go through get, and getCryptoHelper first
 * initialises the vault store. reset empties the map and closes the open vaults, so the next
 * request builds fresh instances.
 */
package vault;

import android.content.Context;

import com.intuit.security.SecureVaultStore;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per service class (CryptoProvider, SecureStore) for the current session.
 */
public final class ServiceLocator {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceLocator() {
    }

    public static void init(Context context) {
        SecureVaultStore.init(context);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                // Needs an accessible no-argument constructor; any reflective failure becomes an
                // IllegalStateException.
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(type, service);
        }
        return (T) service;
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    public static CryptoHelper getCryptoHelper(Context context) {
        init(context);
        // Returns the shared CryptoProvider, the same instance that get(CryptoProvider.class)
        // gives.
        return get(CryptoProvider.class);
    }

    /** Forgets the session's services and closes its vaults. */
    public static synchronized void reset() {
        SERVICES.clear();
        VaultManager.closeAll();
    }
}
