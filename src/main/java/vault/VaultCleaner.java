package vault;

/**
 * Removes a vault left from an earlier install.
 */
public final class VaultCleaner {

    private VaultCleaner() {
    }

    public static void clear(String name) {
        VaultManager.delete(name);
    }
}
