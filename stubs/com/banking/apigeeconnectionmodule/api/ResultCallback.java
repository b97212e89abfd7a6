// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/** Receives the outcome (SUCCESS or an error) of a request without data. */
public interface ResultCallback {
    void onResult(ApigeeConnection.ErrorType errorType);
}
