package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import approvals.ApprovalRowData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmationDialogFragment
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import com.banking.bankinglibrary.utils.Utils
import java.util.Locale

/**
 * One approval item (payment, template or user) of the approval detail screen: what it pays, and
 * approve or decline it, for payments with a delivery date when the intent allows changing it. A
 * confirmed choice goes back to the calling screen; without an item a dialog says so.
 */
class ApprovalDetailFragment : SessionFragment() {

    var approvalItem: ApprovalRowData? = null
    var dialog: AlertDialog? = null
    lateinit var dateText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.approval_detail_fragment, container, false)
        val intent = requireActivity().intent
        approvalItem = intent.getParcelableExtra(Utils.getString(R.string.target))
        dateText = view.findViewById(R.id.approval_detail_date)
        val item = approvalItem
        if (item == null) {
            // Nothing to approve any more: the activity leaves once the user confirms.
            ConfirmationDialogFragment.newInstance(null, Utils.getString(R.string.approval_not_found_message),
                Utils.getString(R.string.AlertButton_OK), DialogConfirmationEvent(), null, null).present(parentFragmentManager)
        } else {
            view.findViewById<TextView>(R.id.approval_detail_summary).text = Utils.getFormattedString(R.string.approval_detail_summary,
                item.payee, Utils.formatAmount(item.amount), item.accountName)
            dateText.text = item.deliveryDate
        }
        if (intent.getBooleanExtra(Utils.getString(R.string.modifyDeliveryDate_key), false)) {
            dateText.visibility = View.VISIBLE
            dateText.setOnClickListener(ActionClickDispatcher(this, 0))
        }
        view.findViewById<View>(R.id.approval_detail_approve).setOnClickListener(ClickAction(this, 0))
        view.findViewById<View>(R.id.approval_detail_decline).setOnClickListener {
            approvalItem?.setApproveSelected(false)
            approvalItem?.setDeclineSelected(true)
            submitApproval(approvalItem)
        }
        return view
    }

    fun getDateTextView(): TextView = dateText

    /** Asks to confirm the chosen action on the item; Yes returns it to the calling screen. */
    fun submitApproval(item: ApprovalRowData?) {
        item ?: return
        val action = Utils.getString(if (item.isApproveSelected) R.string.Approve else R.string.Decline)
        val typeName = Utils.getString(
            when (item.type) {
                0 -> R.string.payment
                1 -> R.string.template
                else -> R.string.user
            }
        )
        item.setHasPendingAction(true)
        dialog = AlertDialog.Builder(requireActivity())
            .setMessage(action + " " + typeName.lowercase(Locale.ROOT) + "?")
            .setCancelable(false)
            .setPositiveButton(Utils.getString(R.string.AlertButton_Yes), ApprovalDoneClickListener(this, item))
            .setNegativeButton(Utils.getString(R.string.AlertButton_No), ActionClickListener(this, 0))
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
