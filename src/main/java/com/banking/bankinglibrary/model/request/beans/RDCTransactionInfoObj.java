package com.banking.bankinglibrary.model.request.beans;

/** Asks for the customer's deposit history (RDCTransactionRequest); the RDC session id goes in a header. */
public class RDCTransactionInfoObj extends BaseInfoObj {

    private String rdcSessionId;

    public RDCTransactionInfoObj() {
        setRequestType(1015);
    }

    public String getRDCSessionId() {
        return rdcSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }
}
