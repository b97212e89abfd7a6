package com.banking.bankinglibrary.model.datacontainer.useroffers;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

/**
 * The offers of one of the customer's accounts: the account, its id at the bank and its id at
 * the offers service.
 */
public class AccountOfferRedemption {

    public String accountId;
    public String prAccountId;
    public Account account;

    public String getAccountId() {
        return accountId;
    }

    public String getPRAccountId() {
        return prAccountId;
    }

    public Account getAccount() {
        return account;
    }
}
