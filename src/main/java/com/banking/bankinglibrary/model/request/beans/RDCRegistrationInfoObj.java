package com.banking.bankinglibrary.model.request.beans;

/** Asks for the customer's deposit registration and limits (RDCRegistrationRequest). */
public class RDCRegistrationInfoObj extends BaseInfoObj {

    public RDCRegistrationInfoObj() {
        setRequestType(1014);
    }
}
