package com.banking.bankinglibrary.model.beans;

/**
 * A condition the user must accept after login before reaching the accounts.
 */
public class PostLoginCondition {

    public enum PostLoginConditionType {
        E_SIGN,
        TCPA
    }
}
