package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * One term of a subscription's filter: the account it watches (name ACCOUNT) or the condition on
 * the event's amount (name CONDITION).
 */
public class Entry {

    public static final String ACCOUNT = "ACCOUNT";
    public static final String CONDITION = "CONDITION";

    public String name;
    public String operator;
    public String value;

    public Entry(String name, String operator, String value) {
        this.name = name;
        this.operator = operator;
        this.value = value;
    }
}
