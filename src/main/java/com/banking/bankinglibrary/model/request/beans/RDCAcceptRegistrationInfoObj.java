package com.banking.bankinglibrary.model.request.beans;

/** Accepts the deposit terms for the customer (RDCAcceptRegistrationRequest); the RDC session id goes in a header. */
public class RDCAcceptRegistrationInfoObj extends BaseInfoObj {

    private String rdcSessionId;

    public RDCAcceptRegistrationInfoObj() {
        setRequestType(1002);
    }

    public String getRDCSessionId() {
        return rdcSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
