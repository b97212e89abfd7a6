/*
 * Shows a date picker in an AlertDialog whose starting date, bounds and weekend rule come from
 * fragment arguments. onCreateDialog builds the view and sets the picker's date and limits, and it
 * registers the fragment as the picker's change listener. onDateChanged therefore keeps
 * selectedDate current and, when weekends are barred, turns the OK button off for Saturday and
 * Sunday. selectedDate is written to the saved state and read back in onCreateDialog, so a
 * recreated dialog keeps the user's pick. OK and Cancel clicks go to MiscDialogListener and
 * DialogClickListener with this fragment.
 */
package com.banking.bankinglibrary.components

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.DialogClickListener
import com.banking.bankinglibrary.activities.fragment.MiscDialogListener
import com.banking.bankinglibrary.utils.Utils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class DatePickerDialogFragment : DialogFragment(), DatePicker.OnDateChangedListener {
    lateinit var datePicker: DatePicker
    lateinit var additionalWarning: TextView

    /**
     * Stays null when the fragment has no arguments, and the picker then opens on today.
     */
    var selectedDate: Date? = null
    var dateChangedListener: DatePicker.OnDateChangedListener? = null
    /**
     * Overwritten from ALLOW_WEEK_END_KEY whenever arguments exist; getBoolean yields false for a
     * missing key, so weekends are then barred.
     */
    var allowWeekEnd = true
    lateinit var weekEndErrorMsg: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val activity = activity

        val builder = AlertDialog.Builder(activity)

        val inflater = LayoutInflater.from(activity)
        val customView = inflater.inflate(R.layout.custom_date_picker_layout, null)
        datePicker = customView.findViewById(R.id.date_picker_view)
        additionalWarning = customView.findViewById(R.id.date_picker_additional_warning)
        val dateText = customView.findViewById<TextView>(R.id.date_picker_additional_info_date)
        val arguments = arguments
        if (arguments != null) {
            allowWeekEnd = arguments.getBoolean("ALLOW_WEEK_END_KEY")
            weekEndErrorMsg = arguments.getString("WEEK_END_ERROR_MSG_KEY").toString()

            // Saved state wins over INITIAL_DATE_KEY so a recreated dialog shows the last pick,
            // and either path falls back to today when its key is absent.
            selectedDate = if (savedInstanceState != null) {
                var date = Date()
                if (savedInstanceState.containsKey("EXTRA_SELECTED_DATE_KEY")) {
                    date = savedInstanceState.getSerializable(
                        "EXTRA_SELECTED_DATE_KEY"
                    ) as Date
                }
                date
            } else {
                var date = Date()
                if (arguments.containsKey("INITIAL_DATE_KEY")) {
                    date = arguments.getSerializable("INITIAL_DATE_KEY") as Date
                }
                date
            }
        }

        val calendar = GregorianCalendar()
        selectedDate?.let {
            calendar.time = it
        }
        datePicker.init(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH],
            this
        )

        // Without MIN_DATE_KEY the lower bound is the current moment, so past days cannot be
        // chosen.
        val min = if (arguments != null && arguments!!.containsKey("MIN_DATE_KEY"))
            arguments!!.getLong("MIN_DATE_KEY") else Date().time
        datePicker.minDate = min

        val max = if (arguments != null && arguments!!.containsKey("MAX_DATE_KEY")) arguments!!.getLong(
            "MAX_DATE_KEY"
        ) else {
            //default set max to one year ahead
            val cal = GregorianCalendar()
            // Adding one year to now makes the default upper bound the same calendar day a year
            // ahead.
            cal.add(Calendar.YEAR, 1)
            cal.time.time
        }
        datePicker.maxDate = max

        builder.setPositiveButton(
            Utils.getString(R.string.AlertButton_OK),
            MiscDialogListener(this, 2)
        )
        builder.setNegativeButton(
            Utils.getString(R.string.bill_pay_date_picker_cancel_button),
            DialogClickListener(this, 3)
        )

        builder.setView(customView)
        builder.setCancelable(false)

        return builder.create()
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // With weekends allowed, every picked day becomes selectedDate and the OK button is left
        // as it is.
        if (allowWeekEnd) {
            val newDate = GregorianCalendar(year, monthOfYear, dayOfMonth)
            val weekDay = newDate[Calendar.DAY_OF_WEEK]
            selectedDate = newDate.time
        } else {
            val newDate = GregorianCalendar(year, monthOfYear, dayOfMonth)
            // For example, moving from a Friday to the following Saturday disables OK and keeps
            // Friday in selectedDate until a weekday is picked.
            val weekDay = newDate[Calendar.DAY_OF_WEEK]
            // A weekend only disables OK and shows the message. selectedDate is updated only
            // for a weekday.
            if (weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY) {
                (this.dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)!!.isEnabled = false
                additionalWarning.visibility = View.VISIBLE
                additionalWarning.text = weekEndErrorMsg
                additionalWarning.setTextColor(Color.RED)
            } else {
                // Picking a weekday hides the warning and turns OK back on.
                additionalWarning.visibility = View.GONE
                selectedDate = newDate.time
                (this.dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)!!.isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (selectedDate != null) {
            selectedDate = selectedDate
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that onCreateDialog checks first when it rebuilds the dialog.
        outState.putSerializable("EXTRA_SELECTED_DATE_KEY", selectedDate)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
