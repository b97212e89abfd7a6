package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the bill pay funding accounts (request type 1007, FundingAccountsRequest).
 */
public class FundingAccountsInfoObj extends BillPayBaseInfoObj {

    public FundingAccountsInfoObj() {
        setRequestType(1007);
    }
}
