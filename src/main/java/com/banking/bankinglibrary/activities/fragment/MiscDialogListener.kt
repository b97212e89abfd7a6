/*
 * Dispatches a dialog button click to one of several targets chosen by actionType. It can close
 * the loan-overpayment fragment's dialog, dismiss the dialog and then notify the user-access
 * fragment, or forward the picker's current date to a date picker fragment's listener before
 * dismissing that fragment.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.content.DialogInterface
import com.banking.bankinglibrary.components.DatePickerDialogFragment

class MiscDialogListener(val target: Any, val actionType: Int) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            0 -> {
                val fragment = target as LoanOverpaymentFragment
                fragment.dismissCurrentDialog()
            }

            1 -> {
                val fragment = target as UserAccessFragment
                // The dialog must be non-null here. It is dismissed before the fragment is
                // notified, so handleDialogDismiss runs after the dismiss call.
                dialog!!.dismiss()
                fragment.handleDialogDismiss()
            }

            2 -> {
                val datePickerDialogFragment = target as DatePickerDialogFragment
                // The listener is optional; when it is null no date is reported, but the fragment
                // is still dismissed. The month comes straight from DatePicker, so it is
                // zero-based (January is 0).
                datePickerDialogFragment.dateChangedListener?.onDateChanged(
                    datePickerDialogFragment.datePicker, datePickerDialogFragment.datePicker.year,
                    datePickerDialogFragment.datePicker.month,
                    datePickerDialogFragment.datePicker.dayOfMonth
                )
                datePickerDialogFragment.dismiss()
            }

            else -> {
                val builder = target as androidx.appcompat.app.AlertDialog.Builder
                val context: Context = builder.context
            }
        }
    }
}
