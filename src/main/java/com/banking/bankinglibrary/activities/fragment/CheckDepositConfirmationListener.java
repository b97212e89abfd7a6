/*
 * Callback that receives the check deposit confirmation fragment when the deposit is confirmed.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface CheckDepositConfirmationListener {
	void onCheckDepositConfirmed(CheckDepositConfirmationFragment fragment);
}
