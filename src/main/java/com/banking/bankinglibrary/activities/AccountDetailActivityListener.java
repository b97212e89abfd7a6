/*
 * Callback contract through which an AccountDetailActivity instance is handed to a receiver.
 */
package com.banking.bankinglibrary.activities;

public interface AccountDetailActivityListener {
    void onAccountDetailActivity(AccountDetailActivity activity);
}
