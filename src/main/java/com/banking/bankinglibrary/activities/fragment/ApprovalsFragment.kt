package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import approvals.ApprovalRowData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.request.beans.ApprovalDecisionInfoObj
import com.banking.bankinglibrary.model.request.beans.ApprovalsInfoObj
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.utils.Utils
import session.SessionManager

/**
 * The business approvals list: the payments waiting for the user's approve or decline, the row
 * last tapped, its confirm dialog and the toast shown after an action. A tapped row opens its
 * details, whose confirmed choice comes back through onApprovalResult. Message 0 on [handler]
 * sends the decision on the selected row, after which the list is fetched again; message 1
 * redraws the list.
 */
class ApprovalsFragment : SessionFragment() {

    var selectedApprovalRow: ApprovalRowData? = null
    var toastView: View? = null
    var approvalDialog: AlertDialog? = null
    var handler: Handler? = null
    val payments = ArrayList<ApprovalRowData>()
    lateinit var adapter: ArrayAdapter<ApprovalRowData>
    /** The request whose answer is awaited, and the delivery date the details chose for the next decision. */
    var pendingRequest: BaseInfoObj? = null
    var deliveryDate: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.approvals_fragment, container, false)
        toastView = rootView.findViewById(R.id.approvals_toast)
        adapter = object : ArrayAdapter<ApprovalRowData>(requireContext(), R.layout.approval_row, R.id.approval_row_payee, payments) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent)
                val payment = payments[position]
                row.tag = payment
                row.findViewById<TextView>(R.id.approval_row_payee).text = payment.payee
                row.findViewById<TextView>(R.id.approval_row_detail).text = Utils.getFormattedString(
                    R.string.approval_row_detail, Utils.formatAmount(payment.amount), payment.accountName, payment.deliveryDate)
                return row
            }
        }
        val list = rootView.findViewById<ListView>(R.id.approvals_list)
        list.adapter = adapter
        list.onItemClickListener = ApprovalItemClickListener(this)
        handler = Handler(Looper.getMainLooper()) { message ->
            if (message.what == 0) selectedApprovalRow?.let { submit(ApprovalDecisionInfoObj(it, deliveryDate)) }
            else adapter.notifyDataSetChanged()
            true
        }
        submit(ApprovalsInfoObj())
        return rootView
    }

    fun submit(info: BaseInfoObj) {
        pendingRequest = info
        sendRequestWithLoading(info)
    }

    /** A request succeeded: the payments are listed, or the decision is told in the toast and the list fetched again. */
    override fun onPendingRetry() {
        val done = pendingRequest
        pendingRequest = null
        if (done is ApprovalDecisionInfoObj) {
            (toastView as TextView).text = Utils.getString(
                if (done.approval.isApproveSelected) R.string.approval_approved_message else R.string.approval_declined_message)
            ApprovalToastTimer(this).start()
            deliveryDate = null
            submit(ApprovalsInfoObj())
        } else {
            payments.clear()
            SessionManager.getInstance().businessPaymentApprovalsDataContainer?.let { payments.addAll(it.payments) }
            adapter.notifyDataSetChanged()
        }
    }

    /** The approval details' confirmed choice on a payment, sent on the delivery date chosen there. */
    fun onApprovalResult(data: Intent) {
        val chosen = data.getParcelableExtra<ApprovalRowData>(Utils.getString(R.string.target))
        val row = findApprovalRowDataInPayments(chosen) ?: return
        row.setApproveSelected(chosen!!.isApproveSelected)
        row.setDeclineSelected(chosen.isDeclineSelected)
        row.setHasPendingAction(true)
        deliveryDate = data.getStringExtra(Utils.getString(R.string.date_key))
        sendMessageToFetchApprovalsSection(row)
    }

    fun getSafeContext(): Context = requireContext()

    /** The payment row equal to the given one, or null. */
    fun findApprovalRowDataInPayments(row: ApprovalRowData?): ApprovalRowData? =
        payments.firstOrNull { it == row }

    /** Redraws the payment rows with their current choices. */
    fun pseudoPaymentFragmentRefresh() {
        handler?.sendEmptyMessage(1)
    }

    /** Sends the confirmed choice on the row; the approvals are fetched again once it is done. */
    fun sendMessageToFetchApprovalsSection(row: ApprovalRowData?) {
        selectedApprovalRow = row
        handler?.sendEmptyMessage(0)
    }

    fun onDialogAction() {
        approvalDialog?.dismiss()
        approvalDialog = null
    }
}
