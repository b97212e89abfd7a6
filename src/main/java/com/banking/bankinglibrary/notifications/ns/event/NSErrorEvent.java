/*
 * Carries a failed notification-service step as an NSResult: the event, the server's error
 * details, the transport error kind and the thrown cause. Any of the last three may be null. The
 * three shorter constructors each fill at most one of them and pass through the four-argument one,
 * which hands the event to NSResult.
 */
package com.banking.bankinglibrary.notifications.ns.event;

import com.banking.bankinglibrary.notifications.helper.ErrorInfo;
import com.banking.bankinglibrary.notifications.helper.NotificationResponseErrorEnum;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import result.NSResult;

/**
 * A failed notification-service step: the server's error details, the kind of transport error
 * and the cause, as far as known.
 */
public class NSErrorEvent extends NSResult {
    public final ErrorInfo errorInfo;
    public final NotificationResponseErrorEnum errorType;
    public final Throwable cause;

    public NSErrorEvent(NSEventEnum event) {
        this(event, null, null, null);
    }

    public NSErrorEvent(NSEventEnum event, Throwable cause) {
        this(event, null, null, cause);
    }

    public NSErrorEvent(NSEventEnum event, NotificationResponseErrorEnum errorType) {
        this(event, null, errorType, null);
    }

    public NSErrorEvent(NSEventEnum event, ErrorInfo errorInfo, NotificationResponseErrorEnum errorType, Throwable cause) {
        super(event);
        this.errorInfo = errorInfo;
        this.errorType = errorType;
        this.cause = cause;
    }

    @Override
    public String toString() {
        // errorInfo is left out of this text, and a missing type or cause prints as null.
        return "NSErrorEvent{" + event + ", " + errorType + ", " + cause + "}";
    }
}
