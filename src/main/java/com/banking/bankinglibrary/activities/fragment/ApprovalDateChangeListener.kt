/*
 * Turns each date picked in a DatePicker into MM/dd/yyyy text and writes it into the approval
 * fragment's date view.
 */
package com.banking.bankinglibrary.activities.fragment

import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class ApprovalDateChangeListener(val approvalFragment: ApprovalDetailFragment) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker and GregorianCalendar both count months from 0, so month 5 is June with no
        // shift.
        val date = GregorianCalendar(year, month, dayOfMonth).time
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date)
        approvalFragment.getDateTextView().text = format
    }
}
