/*
 * Callback for an MFA flow that is either cancelled or ends with a string result.
 */
package com.banking.bankinglibrary.activities;

public interface MfaResultListener {
    void onCancel();

    void onResult(String activityResult);
}
