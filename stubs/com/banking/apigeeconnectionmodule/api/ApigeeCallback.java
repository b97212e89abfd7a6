// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/** Receives the OAuth2 token of a token request, or its error. */
public interface ApigeeCallback {
    void onTokenReceived(String token);
    void onError(ApigeeConnection.ErrorType errorType);
}
