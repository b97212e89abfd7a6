package com.banking.bankinglibrary.notifications.ns;

/**
 * Told on the main thread when a destination operation has succeeded or failed.
 */
public interface NSCoordinatorListener {
    void onSuccess(NSCoordinator.NSEnum operation);

    void onFailure(NSCoordinator.NSEnum operation);
}
