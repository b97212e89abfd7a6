// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.Transaction;

/** Receives the transactions of a transactions request, or its failure. */
public interface ApigeeErrorCallback {
    void onTransactionsReceived(ArrayList<Transaction> transactions);
    void onTransactionsError(ApigeeConnection.ErrorType errorType);
}
