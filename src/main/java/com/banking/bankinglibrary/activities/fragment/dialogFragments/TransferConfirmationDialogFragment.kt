/*
 * Builds the transfer confirmation AlertDialog from the transfer_dialog layout. It fills in both
 * accounts' display names and numbers and the formatted amount. It also adds an optional
 * payment-type row, an optional fee line with a tinted icon, and an optional confirmation message.
 * The caller assigns every lateinit field and then shows the fragment, and onCreateDialog reads
 * them all once to build the view. The Yes and No buttons go straight to the caller's two
 * listeners. The confirmation message comes from the TransferConfiguration object obtained through
 * d_2.t.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.TransferUtils.LoanOverpaymentDisplayOption
import com.banking.bankinglibrary.utils.Utils
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import androidx.sqlite.db.framework.d_2

/**
 * Confirmation dialog summarising a transfer; all lateinit fields must be set before the dialog is
 * created or it fails on first access. One the system recreates has none of them (they are not
 * saved) and closes itself; the transfer is submitted again from the form.
 */
class TransferConfirmationDialogFragment : DialogFragment() {

    lateinit var fromAccount: Account
    lateinit var toAccount: Account
    lateinit var transferAmount: String
    lateinit var selectedPaymentOption: LoanOverpaymentDisplayOption
    lateinit var transferFee: String
    lateinit var positiveButtonListener: DialogInterface.OnClickListener
    lateinit var negativeButtonListener: DialogInterface.OnClickListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only fromAccount is checked, on the assumption that callers set all fields together. Any
        // other field left unset still throws when it is read below.
        if (!::fromAccount.isInitialized) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val iconResId: Int = R.drawable.icon_dialog_alert_holo_light
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        // Despite its name, this variable holds the inflated root view. It has no parent because
        // setView attaches it to the dialog.
        val inflater: View = View.inflate(requireContext(), R.layout.transfer_dialog, null)
        val fromAccountTextView: TextView = inflater.findViewById(R.id.Txt_DialogFrom)
        fromAccountTextView.text = TransferUtils.displayName(fromAccount)
        val fromAccNoTextView: TextView = inflater.findViewById(R.id.txt_fromAccNumber)
        fromAccNoTextView.text = fromAccount.displayAccNumber
        val toAccNoTextView: TextView = inflater.findViewById(R.id.txt_toAccNumber)
        // The target account number is made visible here, whatever its default visibility in the
        // layout.
        toAccNoTextView.visibility = View.VISIBLE
        toAccNoTextView.text = toAccount.displayAccNumber
        val toAccountTextView: TextView = inflater.findViewById(R.id.Txt_DialogTo)
        toAccountTextView.text = TransferUtils.displayName(toAccount)
        val amountTextView: TextView = inflater.findViewById(R.id.Txt_DialogAmount)
        amountTextView.text = Utils.formatAmount(transferAmount)
        // For REGULAR, the payment-type row keeps its layout visibility. Any other option shows
        // the row with the option's toString() text.
        if (selectedPaymentOption != LoanOverpaymentDisplayOption.REGULAR) {
            val paymentTypeTextView: TextView = inflater.findViewById(R.id.transfer_type_value)
            paymentTypeTextView.text = selectedPaymentOption.toString()
            inflater.findViewById<View>(R.id.transfer_confirmation_type_row)
                .visibility = View.VISIBLE
        }
        val transferFeeTextView: TextView = inflater.findViewById(R.id.transfer_fee_text)
        // TextUtils.isEmpty is true for "", so an empty fee hides the line with GONE and frees its
        // space.
        if (TextUtils.isEmpty(transferFee)) {
            transferFeeTextView.visibility = View.GONE
        } else {
            transferFeeTextView.visibility = View.VISIBLE
            // The fee is placed into the format string, and the result is parsed as HTML in legacy
            // mode (flag 0), so markup in the string resource is rendered.
            transferFeeTextView.text = Html.fromHtml(
                Utils.getFormattedString(
                    R.string.dialog_transfer_fee_text,
                    transferFee as Any
                ),
                0
            )
            val icon: Drawable? =
                ResourcesCompat.getDrawable(resources, R.drawable.icon_alert_transfer_fee, null)
            // A missing drawable leaves the fee text without an icon. Otherwise the icon is tinted
            // with SRC_ATOP and placed at the start of the text.
            icon?.let {
                icon.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.transfer_alert_icon),
                    PorterDuff.Mode.SRC_ATOP
                )
                transferFeeTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }
        val confirmationMessageTextView: TextView =
            inflater.findViewById(R.id.confirmation_message_text)
        val scrollView: View = inflater.findViewById(R.id.confirmation_message_scroll)
        val confirmationMessage: String? =
            (d_2.t(TransferConfiguration::class.java) as TransferConfiguration).confirmationMessage.getString()
        // A null or empty configured message hides both the text view and its scroll container.
        if (TextUtils.isEmpty(confirmationMessage)) {
            confirmationMessageTextView.visibility = View.GONE
            scrollView.visibility = View.GONE
        } else {
            confirmationMessageTextView.text = confirmationMessage
            confirmationMessageTextView.visibility = View.VISIBLE
            // On compact layouts the scroll container is set to GONE even though the text view
            // inside it is marked visible.
            scrollView.visibility = if (Utils.isCompactLayout()) View.GONE else View.VISIBLE
        }
        builder.setView(inflater)
        // The back key does not cancel, so the dialog closes only through Yes or No.
        builder.setCancelable(false)
        var positiveButtonLabel: String? = Utils.getString(R.string.AlertButton_Yes)
        builder.setPositiveButton(positiveButtonLabel, positiveButtonListener)
        var negativeButtonLabel: String? = Utils.getString(R.string.AlertButton_No)
        builder.setNegativeButton(negativeButtonLabel, negativeButtonListener)
        var dialogTitle: String? = Utils.getString(R.string.AlertTitle_EverythingCorrect)
        builder.setTitle(dialogTitle)
        // The alert icon goes through Utils.getIcon rather than being set by resource id.
        builder.setIcon(Utils.getIcon(iconResId))
        return builder.create()
    }
}
