package com.banking.bankinglibrary.mcw;

/**
 * The steps of one ATM withdrawal run. MCWServiceActivity sends a state by its ordinal and reads
 * it back with values(), so the order only has to be the same on both sides.
 */
public enum MCWServiceState {
    IDLE,
    FETCH_AUTH_TOKEN,
    INITIATE_TRANSACTION,
    RESULT_SUCCESS,
    RESULT_FAILED
}
