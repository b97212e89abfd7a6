/*
 * Handles the confirming dialog button for one of three host fragments, picked by kind after
 * casting owner to that fragment type, and every branch first dismisses the owner's dialog. Kind 0
 * does nothing more. Kind 1 deletes the selected scheduled transfer. Any other kind collapses the
 * selected account row of a loan overpayment screen, or refreshes the accounts when there is no
 * row view. A kind that does not match the owner's class throws ClassCastException at the cast.
 */
package com.banking.bankinglibrary.activities.fragment

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.AnimationEndListener
import com.banking.bankinglibrary.adapters.HeightAnimatorUpdateListener
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.DeleteScheduledTransferCommand
import session.SessionManager

/**
 * Dialog click listener shared by several fragments; [kind] selects the host fragment and action.
 */
class ActionClickListener(
    val owner: SessionFragment,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                owner as ApprovalDetailFragment
                owner.dismissDialog()
            }
            1 -> {
                owner as ItemListFragment
                owner.dismissDialog()
                // Deletion goes ahead only while a row view is selected and a transfer is stored;
                // otherwise the click just closes the dialog.
                if (owner.selectedItemView != null) {
                    owner.selectedTransfer?.let { subscriptionInfo ->

                        val subscriptionId = subscriptionInfo.id

                        // A null or empty subscription id skips both request paths, so nothing is
                        // sent.
                        if (!TextUtils.isEmpty(subscriptionId) && !TextUtils.isEmpty(
                                subscriptionId
                            )
                        ) {

                            // The command and the request object both carry code 1069; only the
                            // command path also passes the delete loading message.
                            if (Utils.isCommandApiEnabled()) {
                                val commandContext = owner.requireContext()
                                owner.executeCommand(
                                    DeleteScheduledTransferCommand(commandContext, subscriptionId!!, owner),
                                    R.string.loading_delete_srt_message,
                                    1069
                                )
                            } else {
                                // The request is filled with the resolved fiid resource, the
                                // session customer id and the subscription id before it is sent
                                // with the false flag.
                                val infoObj = ScheduledTransferInfoObj(
                                    1069
                                )
                                infoObj.setFIID(Utils.resolveValue(Utils.getStringResource(R.string.fiid)))
                                infoObj.setFICustomerId(SessionManager.getInstance().customerId)
                                infoObj.setSubscriptionId(subscriptionId)
                                owner.sendRequestOptionalLoading(infoObj, false)
                            }
                        }

                    }
                }
            }
            else -> {
                owner as LoanOverpaymentFragment

                owner.dismissDialog()

                owner.accountsAdapter?.also { adapter ->
                    val accountView: View? = adapter.selectedHolder.itemView
                    // With no row view to animate, the adapter's listener is cast to the loan
                    // overpayment fragment and reloads the accounts instead.
                    if (accountView == null) {
                        val fragment: LoanOverpaymentFragment = (adapter.listener as LoanOverpaymentFragment)
                        fragment.refreshAccounts()
                    } else {
                        // The row is cached on the adapter first, and one params wrapper is shared
                        // by the end and update listeners, so both work on the same row.
                        adapter.cachedView = accountView
                        val params = adapter.ViewWithParams(accountView)
                        // Collapse the account row down to 1px
                        val accountAnimator = ValueAnimator.ofInt(accountView.height, 1).setDuration(
                            200L
                        )
                        val accountAnimationEndListener = AnimationEndListener(params)
                        accountAnimator.addListener(accountAnimationEndListener)
                        // The update listener receives each int from the row height down to 1 over
                        // 200 ms, for example from 120 to 1.
                        accountAnimator.addUpdateListener(HeightAnimatorUpdateListener(params))

                        // Call the animation
                        accountAnimator.start()
                    }
                }
            }
        }
    }
}
