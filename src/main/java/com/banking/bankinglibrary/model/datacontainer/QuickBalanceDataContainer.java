/*
 * Mutable state of one quick balance row: the balance data, the transactions, and three display
 * flags that callers set independently. The flags start false and the list starts null, so a new
 * row hides its transactions, shows the link and shows no error.
 */
package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;

/**
 * One row of the quick balance list: the account's balances, its transactions once loaded, and
 * whether the transactions, their link or their error are shown.
 */
public class QuickBalanceDataContainer {

    private WearBalance mQuickBalanceData;
    /**
     * Null until set, which is not the same as an empty list of loaded transactions.
     */
    private ArrayList<Transaction> mTransactionList;
    private boolean showTransactions;
    /**
     * The sense is inverted: false means the link is shown.
     */
    private boolean hideTransactionsLink;
    private boolean showTransactionError;

    public WearBalance getmQuickBalanceData() {
        return mQuickBalanceData;
    }

    public void setmQuickBalanceData(WearBalance data) {
        mQuickBalanceData = data;
    }

    public ArrayList<Transaction> getmTransactionList() {
        return mTransactionList;
    }

    public void setmTransactionList(ArrayList<Transaction> transactions) {
        mTransactionList = transactions;
    }

    public boolean isShowTransactions() {
        return showTransactions;
    }

    public void setShowTransactions(boolean show) {
        showTransactions = show;
    }

    public boolean isHideTransactionsLink() {
        return hideTransactionsLink;
    }

    public void setHideTransactionsLink(boolean hide) {
        hideTransactionsLink = hide;
    }

    public boolean isShowTransactionError() {
        return showTransactionError;
    }

    public void setShowTransactionError(boolean show) {
        showTransactionError = show;
    }
}
