// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/** A BalanceCallback to be filled in by the caller. */
public abstract class ApigeeBalanceCallbackAdapter implements BalanceCallback {
}
