/*
 * Handles the "yes" button of the approval confirmation dialog built in ApprovalItemClickListener.
 * For kind 0 it clears the row's dialog flag, refreshes and asks the fragment to fetch the
 * approvals section for that row. Other kinds do nothing.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

import approvals.ApprovalRowData

/**
 * For kind 0 the row is firstTarget and the fragment secondTarget.
 */
class DialogConfirmListener(val kind: Int, val firstTarget: Any?, val secondTarget: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                (secondTarget as ApprovalsFragment).observeDialogConfirm(firstTarget as ApprovalRowData?)
            }
        }
    }

    private fun ApprovalsFragment.observeDialogConfirm(h: ApprovalRowData?) {
        h!!.setDialogShown(false)
        pseudoPaymentFragmentRefresh()
        sendMessageToFetchApprovalsSection(h)
    }
}
