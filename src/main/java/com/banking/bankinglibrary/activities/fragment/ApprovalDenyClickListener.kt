/*
 * Handles the "no" button of the approval confirmation dialog. It clears the row's dialog flag and
 * the fragment's selection, refreshes, then resets the matching payments row.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface

import approvals.ApprovalRowData

class ApprovalDenyClickListener(val fragment: ApprovalsFragment, val h: ApprovalRowData?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        h!!.setDialogShown(false)
        fragment.selectedApprovalRow = null

        fragment.pseudoPaymentFragmentRefresh()

        //Reflect the change in data...
        val h1 = fragment.findApprovalRowDataInPayments(h)
        if (h1 != null) {
            h1.setApproveSelected(false)
            h1.setDeclineSelected(false)
            h1.setHasPendingAction(false)
            h1.setDialogShown(false)
            // Message 1 goes to the handler only when a matching row was found.
            fragment.handler?.sendEmptyMessage(1)
        }
    }
}
