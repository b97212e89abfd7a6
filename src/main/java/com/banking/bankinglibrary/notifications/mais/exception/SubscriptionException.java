package com.banking.bankinglibrary.notifications.mais.exception;

/**
 * A subscription that can't be built or sent to the alert service.
 */
public class SubscriptionException extends Exception {

    public SubscriptionException(String message) {
        super(message);
    }
}
