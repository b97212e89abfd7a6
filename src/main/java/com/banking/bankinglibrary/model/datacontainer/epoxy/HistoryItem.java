package com.banking.bankinglibrary.model.datacontainer.epoxy;

import android.text.TextUtils;

import com.banking.core.models.response.AccountTransactionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of an account's transaction history: a transaction as the server sent it. Section
 * headers of the list are HistoryRowHeader rows, which carry no transaction.
 */
public class HistoryItem {

    public final AccountTransactionModel transaction;

    public HistoryItem(AccountTransactionModel transaction) {
        this.transaction = transaction;
    }

    public String getAccountId() {
        return transaction.getAcctId();
    }

    public double getAmount() {
        return transaction.getAmount();
    }

    public boolean hasCheckImage() {
        return !TextUtils.isEmpty(transaction.getCheckImageIdentifier());
    }

    public boolean hasDepositSlipImage() {
        return !TextUtils.isEmpty(transaction.getDepositSlipIdentifier());
    }

    public String getDepositSlipIdentifier() {
        return transaction.getDepositSlipIdentifier();
    }

    public boolean isPending() {
        return transaction.getPending();
    }

    public boolean isCreditTransaction() {
        return transaction.getCreditTransaction();
    }

    /** The transaction date (the server's yyyy-MM-dd prefix); null when it cannot be read. */
    public Date getParsedTransactionDate() {
        String date = transaction.getTransactionDate();
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (ParseException e) {
            return null;
        }
    }
}
