// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/** Receives the failure of a transactions request. */
public interface ApigeeErrorCallback {
    void onTransactionsError(ApigeeConnection.ErrorType errorType);
}
