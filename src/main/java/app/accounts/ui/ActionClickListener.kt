/*
 * Implements one View.OnClickListener that runs one of five click actions, chosen by kind when it
 * is built, using target and argument as that action's receiver and data. Kinds 0 and 4 invoke a
 * callback with a model. Kind 1 navigates to an item held in a Ref, kind 2 reports an account to
 * an AccountListAdapter, and kind 3 applies an account picked in a transfer chooser to a
 * LoanOverpaymentFragment. target and argument must have the types the chosen kind casts them to,
 * or onClick throws ClassCastException; any other kind does nothing.
 */
package app.accounts.ui

import android.view.View
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment
import com.banking.bankinglibrary.activities.fragment.MoreOptionsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AccountChooserDialog
import com.banking.bankinglibrary.adapters.AccountListAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.core.models.response.ActionModel
import kotlin.jvm.internal.Ref
import models.ActionLinkModel
import transfers.TransferChooserHolder

// kind selects which captured click action runs
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val onActionLinkSelected = target as (actionLinkModel: ActionLinkModel) -> Unit
                val actionLinkModel = argument as ActionLinkModel
                onActionLinkSelected.invoke(actionLinkModel)
                return
            }
            1 -> {
                val fragment = target as MoreOptionsFragment
                // The item is read from the Ref at click time, so a value stored in it after the
                // listener was created is the one used.
                val itemRef = argument as Ref.ObjectRef<*>
                val controller = fragment.activity as IFSActivityController
                NavigationManager.navigateTo(controller, itemRef.element as Item, false)
                return
            }
            2 -> {
                val adapter = target as AccountListAdapter
                adapter.onAccountSelected.invoke(argument as Account)
                return
            }
            3 -> {
                val holder = target as TransferChooserHolder
                val account = argument as Account
                // The chooser's host must be a LoanOverpaymentFragment. The tagged chooser dialog
                // is dismissed first, but only if it exists and is visible.
                val transferFragment = holder.parent.host as LoanOverpaymentFragment
                val supportFragmentManager = transferFragment.requireActivity().supportFragmentManager
                val chooserDialog = supportFragmentManager.findFragmentByTag("TRANSFER_TIN_ACCT_CHOOSER_DIALOG") as AccountChooserDialog?
                if (chooserDialog != null) {
                    if (chooserDialog.isVisible) {
                        chooserDialog.dismiss()
                    }
                }
                // Mode 101 updates the selected account and resets the amount, and mode 100
                // updates the linked account. Any other mode only dismisses the dialog.
                when (holder.chooserMode) {
                    101 -> {
                        transferFragment.selectAccount(account)
                        transferFragment.refreshAccountViews()
                        // The stored amount and the input field are both reset to "0.00" so they
                        // agree. The loan overpayment view is then shown only if TransferUtils
                        // reports that the account supports it.
                        transferFragment.amount = "0.00"
                        transferFragment.amountInput.setAmount("0.00")
                        transferFragment.amountLayout.setVisibility(View.VISIBLE)
                        transferFragment.displayOption = TransferUtils.LoanOverpaymentDisplayOption.REGULAR
                        transferFragment.loanOverpaymentView.setVisibility(if (!TransferUtils.supportsLoanOverpayment(account)) View.GONE else View.VISIBLE)
                        return
                    }
                    100 -> {
                        transferFragment.linkedAccount = account
                        transferFragment.refreshLinkedAccount()
                        return
                    }
                }
                return
            }
            4 -> {
                val onToolbarItemSelected = target as (actionModel: ActionModel) -> Unit
                val actionModel = argument as ActionModel
                onToolbarItemSelected.invoke(actionModel)
                return
            }
        }
    }
}
