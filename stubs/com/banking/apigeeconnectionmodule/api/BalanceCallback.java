// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.datacontainers.WearBalance;

/** Receives the quick balance accounts, or the error. */
public interface BalanceCallback {
    void onBalancesReceived(ArrayList<WearBalance> balances);
    void onError(ApigeeConnection.ErrorType errorType);
}
