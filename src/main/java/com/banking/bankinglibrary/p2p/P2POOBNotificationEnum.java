package com.banking.bankinglibrary.p2p;

/** What the payment screen is told to do once the out-of-band verification has finished. */
public enum P2POOBNotificationEnum {
    CONTINUE_PAYMENT, FAIL_PAYMENT
}
