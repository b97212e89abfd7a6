package com.banking.bankinglibrary.model.JSON;

import java.util.ArrayList;
import java.util.List;

import di.com.commonmodule.datacontainers.WearBalance;

/**
 * The quick balance sort order sent to the server (as JSON): the accounts in list order, each
 * with whether it shows in quick balance.
 */
public class QuickBalanceAccountOrder {

    /** One account's place in the order. */
    public static class AccountOrder {
        public final String id;
        public final int order;
        public final boolean quickBalanceEnabled;

        public AccountOrder(String id, int order, boolean quickBalanceEnabled) {
            this.id = id;
            this.order = order;
            this.quickBalanceEnabled = quickBalanceEnabled;
        }
    }

    public final List<AccountOrder> accounts = new ArrayList<>();

    public void addAccounts(List<WearBalance> balances) {
        for (WearBalance balance : balances) {
            accounts.add(new AccountOrder(balance.getId(), accounts.size(), balance.isQuickBalanceEnabled()));
        }
    }
}
