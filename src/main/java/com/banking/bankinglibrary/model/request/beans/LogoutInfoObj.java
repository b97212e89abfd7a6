package com.banking.bankinglibrary.model.request.beans;

/**
 * Ends the signed-in session (LogoutRequest).
 */
public class LogoutInfoObj extends BaseInfoObj {

    public LogoutInfoObj() {
        setRequestType(1003);
    }
}
