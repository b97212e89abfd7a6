package com.banking.bankinglibrary.model.datacontainer.history;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.AccountTransactionModel;

import java.util.ArrayList;
import java.util.List;

import app.core.AmountAccessibilityUtils;

/**
 * The transaction history of the account on screen, kept for the history list and the check
 * image screen, and the texts each transaction row shows.
 */
public class TransactionHistoryHandler {

    private static TransactionHistoryHandler accountHistoryData;

    public final List<HistoryItem> items;

    public TransactionHistoryHandler(List<HistoryItem> items) {
        this.items = items;
    }

    /** The history last loaded, or null. */
    public static TransactionHistoryHandler getAccountHistoryData() {
        return accountHistoryData;
    }

    public static void setAccountHistoryData(TransactionHistoryHandler data) {
        accountHistoryData = data;
    }

    /** The transactions that have a check image, in list order. */
    public List<HistoryItem> getCheckList() {
        List<HistoryItem> checks = new ArrayList<>();
        for (HistoryItem item : items) {
            if (!(item instanceof HistoryRowHeader) && item.hasCheckImage()) {
                checks.add(item);
            }
        }
        return checks;
    }

    /**
     * The display description, else the raw one. Line of credit rows keep the raw description,
     * which names the advance or payment.
     */
    public String getDescriptionForTransactionFiltered(HistoryItem item, boolean lineOfCredit) {
        AccountTransactionModel transaction = item.transaction;
        if (lineOfCredit || TextUtils.isEmpty(transaction.getDisplayDescription())) {
            return transaction.getDescription() == null ? "" : transaction.getDescription();
        }
        return transaction.getDisplayDescription();
    }

    /** The amount, negative for debits. */
    public String getDisplayAmount(HistoryItem item) {
        double amount = Math.abs(item.getAmount());
        return Utils.formatAmount(String.valueOf(item.isCreditTransaction() ? amount : -amount));
    }

    public String getAccessibilityAmount(HistoryItem item) {
        return AmountAccessibilityUtils.describeAmount(getDisplayAmount(item));
    }

    /** The balance after the transaction; empty when the server gave none. */
    public String getDisplayBalance(HistoryItem item) {
        return format(item.transaction.getLedgerBalance());
    }

    public String getAccessibilityBalance(HistoryItem item) {
        return AmountAccessibilityUtils.describeAmount(getDisplayBalance(item));
    }

    public String getPaymentAmountToInterest(HistoryItem item) {
        return format(item.transaction.getAmountToInterest());
    }

    public String getPaymentAmountToPrincipal(HistoryItem item) {
        return format(item.transaction.getAmountToPrincipal());
    }

    private static String format(Double amount) {
        return amount == null ? "" : Utils.formatAmount(String.valueOf(amount));
    }
}
