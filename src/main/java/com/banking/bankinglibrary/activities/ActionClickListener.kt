/*
 * Routes taps from several screens through one listener type, where the constructor's type code
 * picks the branch and target is cast to the object that branch expects. Each branch only calls
 * into its target or into shared singletons such as AnalyticsTracker and AlertDialogFactory. A
 * type outside 0 to 5 makes the click do nothing.
 */
package com.banking.bankinglibrary.activities

import android.view.View
import app.core.AlertDialogFactory
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.AccountDetailFragment
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.Utils
import com.banking.landaro.controllers.LandaRoDetailController
import tracking.AnalyticsTracker

// Shared click listener; [type] selects which screen's handler runs on [target].
class ActionClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A type paired with a target of another class throws ClassCastException at the cast,
        // before any side effect of that branch.
        when (type) {
            0 -> {
                val controller = target as StepUpAuthenticationActivity
                // prepareLogout runs before the logout event is tracked and before logout itself,
                // so that event is recorded between the two calls.
                controller.prepareLogout()
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                controller.logout()
            }
            1 -> (target as LoanOverpaymentFragment).onMenuActionSelected(101)
            2 -> {
                val fragment = target as BillPayDisclosureFragment
                // Header and message are both formatted with the fragment's providerName.
                val header = Utils.getStringForId(R.string.bill_pay_reject_disclosure_header, fragment.providerName)
                val message = Utils.getStringForId(R.string.bill_pay_reject_disclosure_message, fragment.providerName)
                // The dialog's OK reaches the fragment's handling of 103, as for the dialogs it shows by id
                AlertDialogFactory.getInstance().listener = fragment
                // The factory is a shared instance, so setting its listener must come before the
                // dialog is created.
                AlertDialogFactory.getInstance()
                    .createDialog(103, header, message, -1, -1, false, -1, fragment.activity)
                    .show()
            }
            3 -> {
                val fragment = target as AccountDetailFragment
                AnalyticsTracker.trackState(IfsAppState.MOBILE_CASH_CODE_REQUESTED)
                // The button is disabled before the request starts, and nothing in this listener
                // enables it again.
                fragment.binding!!.requestCodeButton.isEnabled = false
                fragment.viewModel.requestCode(fragment.account)
            }
            4 -> {
                val fragment = target as ChooseUserBottomSheetDialogFragment
                val message: String =
                    Utils.getStringForId(R.string.remove_saved_user_popup_message, fragment.businessUserName)
                // Differs from the matching DepositClickListener branch only in using
                // businessUserName and passing false.
                fragment.createRemoveUserDialog(message, false).show()
            }
            5 -> (target as LandaRoDetailController).onBackPressed()
        }
    }
}
