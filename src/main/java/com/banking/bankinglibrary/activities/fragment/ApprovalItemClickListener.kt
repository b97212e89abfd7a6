/*
 * Reacts to a tap on an approval list row, whose view tag must hold its ApprovalRowData. A row
 * with a pending approve or decline choice gets a yes/no dialog that cannot be cancelled, and the
 * fragment keeps it. Its yes button goes to DialogConfirmListener kind 0 and its no button to
 * ApprovalDenyClickListener. A row with no pending action opens ApprovalDetailActivity instead,
 * for result with request code 501.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.ApprovalDetailActivity
import com.banking.bankinglibrary.utils.Utils
import approvals.ApprovalRowData
import session.SessionManager

import java.util.Locale

class ApprovalItemClickListener(val fragment: ApprovalsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val h = view.tag as ApprovalRowData
        fragment.selectedApprovalRow = h
        if (h.hasPendingAction()) {
            // A pending action with neither approve nor decline selected only records the
            // selection.
            if (h.isApproveSelected() || h.isDeclineSelected()) {
                val builder = AlertDialog.Builder(fragment.activity!!)
                val sb = StringBuilder()
                if (h.isApproveSelected()) {
                    sb.append(Utils.getString(R.string.Approve))
                } else if (h.isDeclineSelected()) {
                    sb.append(Utils.getString(R.string.Decline))
                }
                sb.append(" ")
                // Types 0, 1 and 2 pick the payment, template and user labels. For example,
                // decline on a type 2 row gives the Decline label, a space, the lowercase user
                // label and "?".
                val typeName = when (h.type) {
                    0 -> Utils.getString(R.string.payment)
                    1 -> Utils.getString(R.string.template)
                    2 -> Utils.getString(R.string.user)
                    else -> null
                }
                sb.append(typeName!!.lowercase(Locale.ROOT))
                sb.append("?")
                builder.setMessage(sb.toString())

                builder.setCancelable(false)
                    .setPositiveButton(
                        Utils.getString(R.string.AlertButton_Yes), DialogConfirmListener(0, h, fragment))
                    .setNegativeButton(
                        Utils.getString(R.string.AlertButton_No), ApprovalDenyClickListener(fragment, h))

                val alert = builder.create()
                fragment.approvalDialog = alert
                // The row is marked as showing a dialog before it appears; both button listeners
                // clear this flag again.
                h.setDialogShown(true)
                alert.show()
            }
        } else {
            fragment.selectedApprovalRow = h
            val intent = Intent(fragment.getSafeContext(), ApprovalDetailActivity::class.java)
            intent.putExtra(Utils.getString(R.string.target), h as Parcelable)
            // The delivery-date flag falls back to false when the session has no approvals data
            // container.
            intent.putExtra(
                Utils.getString(R.string.modifyDeliveryDate_key),
                SessionManager.getInstance().businessPaymentApprovalsDataContainer?.modifyDeliveryDateEnabled ?: false)
            fragment.requireActivity().startActivityForResult(intent, 501)
        }
    }
}
