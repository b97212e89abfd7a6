package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * Enrolment status of the person-to-person user.
 */
public enum P2PUserStatusEnum {
    ACTIVE,
    ON_HOLD
}
