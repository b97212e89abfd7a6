/*
 * On click, dismisses the dialog, puts the approval detail into a result intent and finishes the
 * host activity with RESULT_OK.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import approvals.ApprovalRowData

/**
 * Returns the approval detail (and the selected date, when shown) to the calling activity.
 */
class ApprovalDoneClickListener(
    val fragment: ApprovalDetailFragment,
    val detail: ApprovalRowData) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.dismissDialog()
        val i = Intent()
        i.putExtra(Utils.getStringResource(R.string.target), detail as Parcelable)
        // The date extra is added only while the date view is visible, so a caller reading the
        // result cannot count on it being there.
        if (fragment.getDateTextView().visibility == View.VISIBLE) {
            i.putExtra(Utils.getStringResource(R.string.date_key), fragment.getDateTextView().text.toString())
        }
        fragment.requireActivity().setResult(Activity.RESULT_OK, i)
        fragment.requireActivity().finish()
    }
}
