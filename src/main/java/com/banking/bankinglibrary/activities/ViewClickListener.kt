/*
 * Routes taps from sign-in, logout, loan, deposit, account, notification, user-choice and QR-scan
 * screens through one listener, where the type code picks the branch and target is cast to match.
 * Most branches hand off to a method on the target, to a picker dialog, or to the scanner view. A
 * type outside 0 to 7 makes the click do nothing.
 */
package com.banking.bankinglibrary.activities

import android.view.View
import android.view.inputmethod.InputMethodManager
import callbacks.ChooserResultHandler
import com.banking.bankinglibrary.activities.fragment.AccountDetailFragment
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.LogoutFragment
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.IFSActivityController
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import session.SessionManager
import tracking.AnalyticsTracker

// Shared click listener; [type] selects which screen's handler runs on [target].
class ViewClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as StepUpAuthenticationActivity).onBackPressed()
            1 -> {
                val fragment = target as LogoutFragment
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                val activity = fragment.activity
                // If the hosting activity is not an IFSActivityController, the event is still
                // tracked but no logout happens.
                if (activity is IFSActivityController) {
                    activity.logout()
                }
            }
            2 -> {
                val fragment = target as LoanOverpaymentFragment
                // Focus is requested before showSoftInput, which is then given the same input
                // field and flag 0.
                fragment.inputField.requestFocus()
                (fragment.getService("input_method") as InputMethodManager).showSoftInput(fragment.inputField, 0)
            }
            // performClick runs whatever listener okButton has, so this tap takes the same path as
            // tapping OK directly.
            3 -> (target as CheckDepositFragment).okButton.performClick()
            4 -> (target as AccountDetailFragment).viewModel.refreshCode()
            5 -> {
                val fragment = target as PushNotificationSettingsFragment
                val container = SessionManager.getInstance().tinAccountsDataContainer
                // Uses the push-notification account lists, and the selection comes back through
                // ChooserResultHandler(fragment, 2).
                TinChoiceBottomSheetDialogFragment.newInstance(
                    container.activeTINAccountsForPushNotification,
                    container.selectedTINAccountForPushNotification,
                    ChooserResultHandler(fragment, 2)
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            6 -> {
                val fragment = target as ChooseUserBottomSheetDialogFragment
                val retailUser = fragment.retailUserName
                // A null retail user name is passed on as an empty string. The callback runs
                // before the sheet is dismissed.
                fragment.onUserSelected.invoke(retailUser ?: "")
                fragment.dismiss()
            }
            7 -> {
                val activity = target as ScanQRActivity
                // Toggles the scanner torch and remembers its state on the activity.
                if (activity.a) {
                    activity.a = false
                    // The non-null assertion throws if the layout has no barcode_scanner view. The
                    // flag is always updated before the torch call in both branches.
                    activity.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)!!.setTorchOff()
                } else {
                    activity.a = true
                    activity.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner)!!.setTorchOn()
                }
            }
        }
    }
}
