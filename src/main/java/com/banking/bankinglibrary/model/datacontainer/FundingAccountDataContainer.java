package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that bill payments can be paid from (FundingAccountsRequest).
 */
public class FundingAccountDataContainer {

    private List<FundingAccount> fundingAccounts = new ArrayList<>();

    public List<FundingAccount> getList() {
        return fundingAccounts;
    }
}
