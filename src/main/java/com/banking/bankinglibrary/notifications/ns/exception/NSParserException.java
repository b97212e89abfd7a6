package com.banking.bankinglibrary.notifications.ns.exception;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * An XML body of the given call could not be written or read.
 */
public class NSParserException extends Exception {
    public final NSEventEnum event;

    public NSParserException(NSEventEnum event, Throwable cause) {
        super(String.valueOf(event), cause);
        this.event = event;
    }
}
