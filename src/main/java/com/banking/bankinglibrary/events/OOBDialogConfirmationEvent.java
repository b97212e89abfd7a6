package com.banking.bankinglibrary.events;

/**
 * Posted on the event bus when the confirming button of an out-of-band dialog is pressed; e tells which dialog it was.
 */
public class OOBDialogConfirmationEvent {
    public final int e;

    public OOBDialogConfirmationEvent(int e) {
        this.e = e;
    }
}
