/*
 * A single click listener chooses its behaviour by actionType and casts fragment to the type that
 * action expects, so a mismatched pair throws ClassCastException on the first tap. Each branch
 * only forwards the tap to methods of that object, such as submitting an approval, opening an
 * input field with the keyboard, retaking a check image, picking a user or selection, or
 * confirming a crypto trade. An actionType outside 0 to 7 does nothing.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import app.ui.viewbinding.CryptoBuyBinding
import dialogs.SelectionDialogFragment
import app.core.IntentLauncher

class ClickAction(val fragment: Any, val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val f = fragment as ApprovalDetailFragment
                // Decline is cleared before approve is set, then the same item goes to
                // submitApproval.
                f.approvalItem?.setDeclineSelected(false)
                f.approvalItem?.setApproveSelected(true)
                f.submitApproval(f.approvalItem)
            }
            1 -> {
                val f = fragment as LoanOverpaymentFragment
                // The field is made visible before focus and the keyboard are requested, because a
                // hidden view cannot take focus.
                f.inputField.visibility = View.VISIBLE
                f.inputField.run {
                    requestFocus()
                    val inputMethodManager = f.systemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(f.inputField, 0)
                }
            }
            2 -> {
                // A tap on the back image retakes the back side (1002), as the front holder does
                // for 1001.
                (fragment as CheckDepositFragment).checkAmountAndCapture(1002)
            }
            3 -> {
                val f = fragment as P2PRegistrationErrorFragment
                IntentLauncher.launch(null, f.activity, null)
            }
            4 -> {
                val f = fragment as ChooseUserBottomSheetDialogFragment
                // A null business user name reaches the callback as an empty string; the sheet is
                // dismissed after the callback runs.
                val url = f.businessUserName ?: ""
                f.onUserSelected.invoke(url)
                f.dismiss()
            }
            5 -> {
                val f = fragment as SelectionDialogFragment
                val cryptoBuyRouter = f.listener
                // The listener is optional, but the dialog is dismissed either way.
                if (cryptoBuyRouter != null) {
                    cryptoBuyRouter.onSelected(f.selection)
                }
                f.dismiss()
            }
            6 -> {
                val f = fragment as CryptoBuyBinding
                val input = f.etAmountInput
                // Focus comes first, so the keyboard opens for the amount field.
                input.requestFocus()
                Utils.showKeyboard(input)
            }
            7 -> {
                val f = fragment as CryptoTradeConfirmView
                f.controllerViewObserver.onConfirmClicked()
            }
        }
    }
}
