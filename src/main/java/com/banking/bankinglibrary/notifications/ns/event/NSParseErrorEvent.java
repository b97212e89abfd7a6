package com.banking.bankinglibrary.notifications.ns.event;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;
import com.banking.bankinglibrary.notifications.ns.exception.NSParserException;

/**
 * A step that failed because a body could not be written or read as XML.
 */
public class NSParseErrorEvent extends NSErrorEvent {
    public NSParseErrorEvent(NSEventEnum event, NSParserException cause) {
        super(event, cause);
    }
}
