package com.banking.bankinglibrary.notifications.mais;

/**
 * Holds the signed-in customer's alert subscriptions (MAIS) for the push settings screens; each
 * session starts with a fresh coordinator.
 */
public final class MAISCoordinator {

    private static MAISCoordinator instance;

    public static synchronized MAISCoordinator getInstance() {
        if (instance == null) {
            instance = new MAISCoordinator();
        }
        return instance;
    }

    /** Drops the coordinator and what it has loaded, as at logout. */
    public static synchronized void shutdown() {
        instance = null;
    }
}
