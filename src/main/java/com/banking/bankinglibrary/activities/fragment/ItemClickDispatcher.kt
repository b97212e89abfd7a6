/*
 * Handles list item taps for two pickers. Kind 0 applies an account chosen in a check-deposit
 * dialog and saves it. Any other kind forwards the tap to a wrapped
 * AdapterView.OnItemClickListener and then closes the overpayment selection dialog. target and
 * extra are cast per kind, so they must match the types each branch expects.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.banking.bankinglibrary.activities.fragment.dialogFragments.OverpaymentSelectionDialogFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.Utils

class ItemClickDispatcher(
    val target: Any?,
    val extra: View.OnCreateContextMenuListener?,
    val kind: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val outer = target as CheckDepositFragment
                val dialog = extra as Dialog
                val requestCode = CheckDepositFragment.pendingRequestCode
                dialog.dismiss()
                // The row's tag must be an Account or null; selectAccount takes the list position,
                // while showSelectedAccount gets the row id narrowed from Long to Int.
                val account = view.tag as Account?
                outer.selectAccount(position)
                outer.showSelectedAccount(account, id.toInt())
                val prefs = Utils.appContext.getSharedPreferences(
                    Utils.getPreferencesName(androidx.appcompat.widget.k_2.i0()),
                    Context.MODE_PRIVATE
                )
                // accountId is read after the selection calls above and stored under
                // KEY_SELECTED_ACCOUNT_ID; commit writes synchronously on the calling thread.
                val accountId: String? = CheckDepositFragment.accountId
                val editor = prefs.edit()
                editor.putString("KEY_SELECTED_ACCOUNT_ID", accountId)
                editor.commit()
            }
            else -> {
                val listener = (target as AdapterView.OnItemClickListener?)
                val dialog = (extra as OverpaymentSelectionDialogFragment)
                val defaultCode = OverpaymentSelectionDialogFragment.DEFAULT_CODE
                // A null listener skips the forward, but the dialog is still dismissed.
                listener?.onItemClick(parent, view, position, id)
                dialog.dismiss()
            }
        }
    }
}
