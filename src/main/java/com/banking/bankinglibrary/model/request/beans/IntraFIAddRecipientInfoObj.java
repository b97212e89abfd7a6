package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Adds a same-bank transfer recipient (IntraFIAddRecipientRequest): the bank finds the account by
 * its number and its owner's last name; the nickname is the name the customer gives it.
 */
@Root(name = "recipient")
public class IntraFIAddRecipientInfoObj extends BaseInfoObj {
    @Element(required = false)
    public String accountNumber;
    @Element(required = false)
    public String lastName;
    @Element(required = false)
    public String nickName;

    public IntraFIAddRecipientInfoObj() {
        setRequestType(1062);
    }
}
