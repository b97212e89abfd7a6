package com.banking.bankinglibrary.model.datacontainer.useroffers;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers of one of the customer's accounts: the account, its id at the bank and its id at
 * the offers service, and the offers on it.
 */
public class AccountOfferRedemption {

    public String accountId;
    public String prAccountId;
    public Account account;
    public List<OfferRedemption> offers = new ArrayList<>();

    public String getAccountId() {
        return accountId;
    }

    public String getPRAccountId() {
        return prAccountId;
    }

    public Account getAccount() {
        return account;
    }

    public List<OfferRedemption> getOffers() {
        return offers;
    }
}
