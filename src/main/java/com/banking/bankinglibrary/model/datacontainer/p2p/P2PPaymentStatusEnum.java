package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * State of a sent payment.
 */
public enum P2PPaymentStatusEnum {
    PENDING,
    COMPLETED,
    CANCELLED,
    FAILED
}
