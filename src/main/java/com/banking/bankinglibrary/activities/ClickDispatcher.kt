/*
 * Routes clicks from several screens through one listener type. Each instance pairs a screen
 * object with a kind constant, and onClick casts that object to the type the kind expects before
 * calling into it. A kind paired with an object of the wrong type throws a ClassCastException on
 * click, so both must be chosen together where the listener is created.
 */
package com.banking.bankinglibrary.activities

import android.text.InputType
import android.view.View
import android.widget.EditText
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.billpay.BillPayRequest
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import tracking.AnalyticsTracker

/**
 * Shared `View.OnClickListener`; [kind] selects which handler of [target] runs.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * Only the loan focus branch uses the clicked view. Every other branch acts on target alone.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Logout from the action bar
            KIND_IFS_LOGOUT -> run {
                // The cast is to the concrete activity, so the target has to be a
                // StepUpAuthenticationActivity and not some other IFSActivityController. The
                // keyboard is hidden and the event tracked before logout runs.
                val controller: IFSActivityController = target as StepUpAuthenticationActivity
                controller.hideKeyboard()
                AnalyticsTracker.track(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                controller.logout()
            }
            // Toggle password visibility
            KIND_TOGGLE_PASSWORD -> run {
                val fragment = target as LoginFragment
                val btn = fragment.passwordLayout
                val editText: EditText = fragment.passwordField
                // The flag flips on each click. When it is true, the field switches to visible
                // text with the hide icon and the flag becomes false. When it is false, the field
                // is masked with the show icon and the flag becomes true.
                if (fragment.visible) {
                    btn.setEndIconDrawable(R.drawable.login_page_hide_password_toggle)
                    editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    fragment.visible = false
                } else {
                    btn.setEndIconDrawable(R.drawable.login_page_show_password_toggle)
                    editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    fragment.visible = true
                }
                // Keep the cursor at the end of the text
                editText.setSelection(editText.text.length)
            }
            // Focus the clicked view and refresh the amount
            KIND_LOAN_FOCUS -> run {
                val fragment = target as LoanOverpaymentFragment
                // Focus moves first, and then the amount is refreshed with the fragment's own
                // current value.
                view.requestFocus()
                fragment.updateAmount(fragment.currentAmount())
            }
            // Select with an empty user name and close
            KIND_CHOOSE_USER -> run {
                val fragment = target as ChooseUserBottomSheetDialogFragment
                fragment.onUserSelected.invoke("")
                fragment.dismiss()
            }
            // Notify the bill pay listener, if still referenced
            KIND_BILL_PAY_LISTENER -> run {
                target as BillPayRequest
                val l = target.listenerRef.get()
                l?.onComplete()
            }
            KIND_CRYPTO_BUY_REFRESH -> run {
                val buyView = target as CryptoBuyView
                // The buy screen has no separate refresh; the account selector shows the balances again.
                buyView.controllerViewObserver.showCheckingAccountSelector()
            }
            else -> run {
                // This branch handles KIND_CRYPTO_TRADE_CONFIRM, because that kind has no branch
                // of its own. It also handles any kind outside 0 to 5, so an unknown kind is cast
                // to CryptoTradeConfirmView.
                val tradeView = target as CryptoTradeConfirmView
                tradeView.controllerViewObserver.onConfirmClicked()
            }
        }
    }

    /**
     * The values run from 0 to 6. Only 0 to 5 are matched directly in onClick, and 6 reaches the
     * else branch.
     */
    companion object {
        const val KIND_IFS_LOGOUT: Int = 0
        const val KIND_TOGGLE_PASSWORD: Int = 1
        const val KIND_LOAN_FOCUS: Int = 2
        const val KIND_CHOOSE_USER: Int = 3
        const val KIND_BILL_PAY_LISTENER: Int = 4
        const val KIND_CRYPTO_BUY_REFRESH: Int = 5
        const val KIND_CRYPTO_TRADE_CONFIRM: Int = 6

    }
}
