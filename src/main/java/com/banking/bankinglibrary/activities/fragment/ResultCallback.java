/*
 * Callback that receives the account details fragment when a result is delivered.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface ResultCallback {
    void onResult(AccountDetailsFragment fragment);
}
