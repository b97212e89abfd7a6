package com.banking.bankinglibrary.components.errorhandler;

/**
 * An error to show and what its button does.
 */
public class ErrorStatus {

    /** What the error dialog's button does. */
    public enum Action {
        NONE,
        DISMISS,
        BACK,
        SESSION_TIMEOUT
    }

    public final Action action;
    public final ErrorStatusContainer container;

    public ErrorStatus(Action action, ErrorStatusContainer container) {
        this.action = action;
        this.container = container;
    }
}
