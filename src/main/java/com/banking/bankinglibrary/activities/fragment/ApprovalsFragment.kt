package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.view.View
import approvals.ApprovalRowData
import com.banking.bankinglibrary.controller.SessionFragment

/**
 * The business approvals list: the payments waiting for the user's approve or decline, the row
 * last tapped, its confirm dialog and the toast shown after an action. Message 1 on [handler]
 * redraws the list; message 0 fetches the approvals section again.
 */
class ApprovalsFragment : SessionFragment() {

    var selectedApprovalRow: ApprovalRowData? = null
    var toastView: View? = null
    var approvalDialog: AlertDialog? = null
    var handler: Handler? = null
    val payments = ArrayList<ApprovalRowData>()

    fun getSafeContext(): Context = requireContext()

    /** The payment row equal to the given one, or null. */
    fun findApprovalRowDataInPayments(row: ApprovalRowData?): ApprovalRowData? =
        payments.firstOrNull { it == row }

    /** Redraws the payment rows with their current choices. */
    fun pseudoPaymentFragmentRefresh() {
        handler?.sendEmptyMessage(1)
    }

    /** Fetches the approvals section of the row again after its action was confirmed. */
    fun sendMessageToFetchApprovalsSection(row: ApprovalRowData?) {
        selectedApprovalRow = row
        handler?.sendEmptyMessage(0)
    }

    fun onDialogAction() {
        approvalDialog?.dismiss()
        approvalDialog = null
    }
}
