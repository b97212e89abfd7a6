package com.banking.bankinglibrary.model.datacontainer.RDC;

/** The state of a deposited check as the bank reports it. */
public enum RemoteDepositStatus {
    SUBMITTED, ACCEPTED, HELD_FOR_REVIEW
}
