package com.banking.bankinglibrary.model.request.beans;

/**
 * Fetches the customer's out-of-band destinations for a payment verification (OOBDestinationsRequest).
 */
public class OOBDestinationsInfoObj extends P2PBaseInfoObj {

    public OOBDestinationsInfoObj() {
        setRequestType(1116);
    }
}
