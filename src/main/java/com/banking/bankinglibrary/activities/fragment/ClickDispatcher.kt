/*
 * Dispatches primary taps the same way: target is cast to the type its kind expects and one branch
 * runs per click, so a mismatch throws ClassCastException and an unknown kind does nothing. The
 * branches approve and submit an approval item, close check-deposit dialogs, start fingerprint
 * login, log out, send an RDC request, confirm a primary-action dialog, and forward to the crypto
 * balance, sell and dashboard callbacks.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.balance.view.CryptoBalanceView
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import app.util.PreferenceStore
import prompts.PrimaryActionDialog
import tracking.AnalyticsTracker

class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val outer = target as ApprovalDetailFragment
                val defaultCode = ApprovalDetailFragment.DEFAULT_CODE
                val selectedItem = outer.approvalItem
                // The item is marked approved and not declined before it is submitted, so
                // submitApproval sees both changes.
                if (selectedItem != null) selectedItem.setApproveSelected(true)
                outer.approvalItem?.setDeclineSelected(false)
                outer.submitApproval(outer.approvalItem)
            }
            1 -> {
                val outer = target as CheckDepositFragment
                val requestCode = CheckDepositFragment.pendingRequestCode
                outer.dismissCurrentDialog()
                // The warning dialog (1000) follows only while a warning text is set; otherwise
                // the tap just closes the dialog.
                if (CheckDepositFragment.warningText != null) {
                    outer.showDialogById(1000)
                }
            }
            2 -> {
                val outer = target as FingerprintLoginFragment
                val requestCode = FingerprintLoginFragment.REQUEST_CODE
                // The login start is recorded and the fingerprint_login string is stored before
                // the prompt appears.
                Utils.onLoginStarted()
                PreferenceStore.putString(kotlinx.coroutines.z_2.n(), "fingerprint_login")
                outer.showFingerprintPrompt()
            }
            3 -> {
                val outer = target as MoreOptionsFragment
                val defaultCode = MoreOptionsFragment.DEFAULT_VALUE
                // The logout event is logged before back navigation runs.
                AnalyticsTracker.logEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                outer.handleBackNavigation()
            }
            4 -> {
                val outer = target as RDCGetStartedFragment
                val requestCode = RDCGetStartedFragment.REQUEST_CODE
                outer.sendRequest(104)
            }
            5 -> {
                val outer = target as PrimaryActionDialog
                val defaultCode = PrimaryActionDialog.DEFAULT_CODE
                // Unlike the secondary-action dialog, this dialog is dismissed before its optional
                // listener is called.
                outer.dismiss()
                outer.listener?.onPrimaryAction(outer.item)
            }
            6 -> {
                val outer = target as CryptoBalanceView
                val defaultCode = CryptoBalanceView.DEFAULT_VALUE
                // Each value is turned into a string by interpolation, so a null value would
                // arrive as the text null.
                outer.controllerListener.showBalanceInfo(
                    "${androidx.activity.n_2.p.balanceHeadingText}",
                    "${androidx.activity.n_2.p.balanceTooltip}",
                    "${androidx.activity.n_2.p.actionRestrictedButtonText}"
                )
            }
            7 -> {
                val outer = target as CryptoSellView
                outer.controllerViewObserver.onSellClicked()
            }
            8 -> {
                val outer = target as CryptoTradeDashboardView
                val defaultCode = CryptoTradeDashboardView.DEFAULT_CODE
                outer.controllerListener.onPrimaryActionClicked()
            }
        }
    }
}
