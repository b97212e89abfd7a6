/*
 * Backs a spinner of remote deposit accounts. The closed spinner shows the account name in black.
 * Dropdown rows show the name, masked number, formatted balance and an available-balance label.
 * The ArrayAdapter is built from listAccounts, which sets the row count, but row content comes
 * from the session's remoteDepositsData.accounts by the same position. Both lists must match in
 * order and length for rows to show the right account.
 */
package com.banking.bankinglibrary.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import deposit.DepositInfo
import session.SessionManager
import app.deposit.ui.ThemeColors

class RDCAccountPickerAdapter(context: Context, listAccounts :  ArrayList<DepositInfo>) : ArrayAdapter<DepositInfo>(context, 0, listAccounts) {

    /**
     * Read once, when the adapter is built, and indexed by spinner position in both views.
     */
    private val rdcAccountsList = SessionManager.instance.remoteDepositsData.accounts

    private fun accountDropdown(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Recycled rows are reused, and a new row is inflated only when none is supplied.
        convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_account_picker, parent, false)
        // This lookup is outside the try, so a position past the session list's end throws.
        val destinationAccount = rdcAccountsList[position]
        // Failures while filling the row are only logged, and the row is returned partly filled.
        try {
            val labelTitle = convertView.findViewById<TextView>(R.id.textLabel)
            val maskedAccNo = convertView.findViewById<TextView>(R.id.maskedAccNo)
            val valueLabel = convertView.findViewById<TextView>(R.id.valueLabel)
            val valueSubTitle = convertView.findViewById<TextView>(R.id.valueSubtitle)
            labelTitle.text = destinationAccount.name
            maskedAccNo.text = Utils.maskAccountNumber(destinationAccount.number)
            // Formats the balance with the shared currency formatter from ThemeColors.Formatters.
            valueLabel.text = ThemeColors.Formatters.currencyFormat.format(destinationAccount.balance)
            valueSubTitle.text = context.getString(R.string.rdc_available_balance)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    private fun accountView(position: Int, convertView: View?, parent: ViewGroup): View {
        val convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.rdc_picker_accounts_view, parent, false)
        val destinationAccount = rdcAccountsList[position]
        val rdcAccountNameTextView = convertView.findViewById<TextView>(R.id.labelDepositAccount)
        // The closed-spinner text is always black, whatever the theme.
        rdcAccountNameTextView.setTextColor(Color.BLACK)
        rdcAccountNameTextView.text = destinationAccount.name
        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return accountDropdown(position,convertView,parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return accountView(position,convertView,parent)
    }
}
