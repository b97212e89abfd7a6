package com.banking.bankinglibrary.p2p;

/** Why the out-of-band verification of a P2P payment could not go ahead. */
public enum P2POOBErrorNotificationEnum {
    OOB_ERROR_NONE, OOB_SERVICE_ERROR, OOB_NO_DESTINATIONS
}
