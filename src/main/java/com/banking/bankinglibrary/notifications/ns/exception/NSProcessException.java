/*
 * Pairs a fixed reason from ErrorEnum, whose only value is NO_CUSTOMER_ID, with a free-text
 * message.
 */
package com.banking.bankinglibrary.notifications.ns.exception;

/**
 * A notification-service request could not be built.
 */
public class NSProcessException extends Exception {
    public enum ErrorEnum {
        NO_CUSTOMER_ID
    }

    public final ErrorEnum error;

    public NSProcessException(ErrorEnum error, String message) {
        super(message);
        this.error = error;
    }
}
