// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/** Receives the token of a token exchange, or its error. */
public interface ExchangeCallback {
    void onTokenReceived(String accessToken);
    void onError(ApigeeConnection.ErrorType errorType);
}
