/*
 * Routes a dialog button click to a screen-specific action chosen by kind, and casts the target to
 * the type that action needs. The actions are: cancel the ApprovalOOBInitiateFragment fingerprint
 * flow, report alternate credential deletion from FingerprintLoginFragment, refresh
 * RDCGetStartedFragment, dismiss a DatePickerDialogFragment, or run a supplied action. Each action
 * is a private extension on the target's type, so a target of the wrong type throws
 * ClassCastException only when the button is clicked.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.components.DatePickerDialogFragment
import app.feature.FingerPrintManagerController
import app.feature.FingerPrintResult

/**
 * kind picks the handler and fixes the target type; any kind above 3 treats the target as a
 * nullable action (a function with no arguments).
 */
class DialogClickListener(val target: Any?, val kind: Int): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                (this.target as ApprovalOOBInitiateFragment).observeCancelApprovalDialog(dialog)
            }
            1 -> {
                (this.target as FingerprintLoginFragment).observeFingerprint()
            }
            2 -> {
                (this.target as RDCGetStartedFragment).observePayeeAlertDialog()
            }
            3 -> {
                (this.target as DatePickerDialogFragment).observeChangeDashboardSelectionButton()
            }
            else -> {
                (this.target as (() -> Unit)?).observeChangeDashboardSelectionFragment()
            }
        }
    }

    private fun (() -> Unit)?.observeChangeDashboardSelectionFragment() {
        // A null action makes the click do nothing.
        this?.invoke()
    }

    private fun DatePickerDialogFragment.observeChangeDashboardSelectionButton() {
        dismiss()
    }

    private fun RDCGetStartedFragment.observePayeeAlertDialog() {
        pseudoPaymentFragmentRefresh()
    }

    private fun FingerprintLoginFragment.observeFingerprint() {
        listener?.onFingerprintEvent(
            FingerPrintResult().apply {
                state = FingerPrintState.ALTERNATE_CREDENTIALS_DELETE
            }
        )
    }

    private fun ApprovalOOBInitiateFragment.observeCancelApprovalDialog(dialog: DialogInterface) {
        FingerPrintManagerController.getInstance()
        FingerPrintManagerController.cancelAuthentication()
        // Only when authState is 7 is it reset to -1 and an authentication error with code 7 sent
        // to resultCallback. After the reset, a second click does not report again.
        if (authState == 7) {
            authState = -1
            resultCallback!!.onFingerprintEvent(
                FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_ERROR, null, 7)
            )
        }
        // The dialog is dismissed whether or not an error was reported.
        dialog.dismiss()
    }
}
