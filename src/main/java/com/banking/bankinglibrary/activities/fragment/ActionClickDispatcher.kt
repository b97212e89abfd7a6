/*
 * Routes taps from several screens to their handlers: each ActionClickDispatcher holds a target
 * object and an integer kind, and onClick casts target to the type that kind expects and runs that
 * one branch, so a mismatched pair throws ClassCastException. Kind 0 opens a date picker seeded
 * from the approval screen's date field. Kind 1 validates an amount and a pair of accounts, then
 * starts a loan overpayment or transfer, reading and writing the fragment's amount, account and
 * format fields. The other kinds close dialogs, reset an amount, expire a login session, submit an
 * RDC registration acceptance or forward to crypto view and controller callbacks, and a kind
 * outside 0 to 10 does nothing.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.components.DatePickerDialogFragment
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer
import com.banking.bankinglibrary.model.request.beans.RDCAcceptRegistrationInfoObj
import com.banking.bankinglibrary.utils.TransferUtils
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import app.core.SessionConfig
import prompts.SecondaryActionDialog
import session.SessionManager
import tracking.AnalyticsTracker

/**
 * target is typed Any and may be null, so the cast inside each branch is the only type check; kind
 * is fixed at construction, so one instance always runs the same branch.
 */
class ActionClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val outer = target as ApprovalDetailFragment
                val defaultCode = ApprovalDetailFragment.DEFAULT_CODE
                // The picker range runs from this instant to the same instant one year ahead,
                // taken from the calendar moved by one year.
                val minDate = Date().time
                val gregorianCalendar = GregorianCalendar()
                gregorianCalendar.add(Calendar.YEAR, 1)
                val maxDate = gregorianCalendar.time.time
                // The initial selection stays at now when the field is null or blank.
                var currentDate = Date()
                val dateText = outer.getDateTextView().text
                if (dateText != null && dateText.isNotBlank()) {
                    // The field text must be in MM/dd/yyyy form, and Locale.ENGLISH keeps parsing
                    // the same whatever the device language.
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                    currentDate = dateFormat.parse(outer.getDateTextView().text.toString())!!
                    // The parsed date sits at midnight while gregorianCalendar2 holds the current
                    // time of day, so a field showing today's date also compares as past and is
                    // replaced by now.
                    val gregorianCalendar2 = GregorianCalendar()
                    val gregorianCalendar3 = GregorianCalendar()
                    gregorianCalendar3.time = currentDate
                    // A date already past falls back to today, moved off a weekend day
                    if (gregorianCalendar2 > gregorianCalendar3) {
                        when (gregorianCalendar2.get(Calendar.DAY_OF_WEEK)) {
                            Calendar.SUNDAY -> gregorianCalendar2.add(5, 1)
                            Calendar.SATURDAY -> gregorianCalendar2.add(5, 2)
                        }
                        // Only this past-date branch adjusts for weekends; a future weekend date
                        // read from the field stays the initial selection.
                        currentDate = gregorianCalendar2.time
                    }
                }
                val listener = ApprovalDateChangeListener(outer)
                val errorMessage = Utils.getStringForId(R.string.week_end_default_error_msg)
                DatePickerDialogFragment().apply {
                    dateChangedListener = listener
                    // The picker reads its range, start date and weekend settings from these
                    // argument keys, so the key strings must match the ones
                    // DatePickerDialogFragment looks up.
                    arguments = Bundle().apply {
                        putLong("MIN_DATE_KEY", minDate)
                        putLong("MAX_DATE_KEY", maxDate)
                        putSerializable("INITIAL_DATE_KEY", currentDate)
                        putBoolean("ALLOW_WEEK_END_KEY", true)
                        putString("WEEK_END_ERROR_MSG_KEY", errorMessage)
                    }
                }.show(
                    outer.requireActivity().supportFragmentManager,
                    DatePickerDialogFragment::class.java.simpleName
                )
            }
            1 -> {
                val outer = target as LoanOverpaymentFragment
                // mAmFormat is cleared at the start of every submit attempt, before any
                // validation, and again on the non-overpayment success path.
                outer.mAmFormat = null
                AnalyticsTracker.logEvent(IfsAppEvent.MAKE_TRANSFER)
                // Closes the soft keyboard tied to the amount field before any dialog, picker or
                // flow is shown.
                val inputMethodManager = outer.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(outer.amountInput.windowToken, 0)
                // After the cutoff time nothing is validated or submitted; the cutoff message has
                // its literal ${HH:mm} placeholder replaced by TransferUtils.cutoffTime and is
                // shown in an information dialog.
                if (TransferUtils.isAfterCutoffTime()) {
                    val closeTime = TransferUtils.getCutoffMessage().replace("\${HH:mm}", TransferUtils.cutoffTime)
                    outer.showErrorDialog(R.string.Dialog_Information_Title, closeTime)
                } else {
                    // For an overpayment the amount comes from the fragment's stored mAmount;
                    // otherwise it is the entered amount converted by
                    // TransferUtils.toAmountString.
                    val availableBalance = if (TransferUtils.isOverpayment(outer.mTransType)) {
                        outer.mAmount
                    } else {
                        TransferUtils.toAmountString(outer.getEnteredAmount())
                    }
                    val fromAccount = outer.mSourceAccount
                    val toAccount = outer.mDestinationAccount
                    // Source-funds verification is on only when the app settings container exists
                    // and the transferVerifySourceFunds preference, with
                    // R.bool.default_verify_source_funds as fallback, parses as true; parseBoolean
                    // accepts true in any letter case and treats every other text as false.
                    val verifySources = AppSettingsDataContainer.getInstance() != null &&
                        SessionConfig.getPreferenceOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds") != null &&
                        java.lang.Boolean.parseBoolean(SessionConfig.getPreferenceOrDefault(R.bool.default_verify_source_funds, "transferVerifySourceFunds"))
                    // Checks run in a fixed order and the first failure wins: source, destination,
                    // same account, empty amount, personal-to-personal, unparsable amount,
                    // minimum, available funds, maximum. For example, a blank amount with the same
                    // account on both sides reports TO_AND_FROM_ACCTS_SAME, not
                    // AMOUNT_NOT_ENTERED.
                    val validationError = when {
                        fromAccount == null -> TransferUtils.ValidationResult.FROM_NOT_SELECTED
                        toAccount == null -> TransferUtils.ValidationResult.TO_NOT_SELECTED
                        fromAccount == toAccount -> TransferUtils.ValidationResult.TO_AND_FROM_ACCTS_SAME
                        TextUtils.isEmpty(availableBalance) -> TransferUtils.ValidationResult.AMOUNT_NOT_ENTERED
                        else -> {
                            // The destination owner is looked up only when the source owner is a
                            // retail TIN, so PERSONAL_ACC_TRANSFER needs both ends to be retail; a
                            // missing owner on either side lets validation continue.
                            val sourceOwner = SessionManager.getInstance().tinAccountsDataContainer.findOwnerTIN(fromAccount)
                            val destinationOwner = if (sourceOwner != null && sourceOwner.isRetailTin) {
                                SessionManager.getInstance().tinAccountsDataContainer.findOwnerTIN(toAccount)
                            } else {
                                null
                            }
                            if (destinationOwner != null && destinationOwner.isRetailTin) {
                                TransferUtils.ValidationResult.PERSONAL_ACC_TRANSFER
                            } else {
                                // The amount is parsed as a Float, which holds about seven
                                // significant digits, so amounts near the 99999999.99 default
                                // maximum are compared after rounding; any parse failure maps to
                                // AMOUNT_INVALID.
                                val enteredAmount = try {
                                    java.lang.Float.parseFloat(availableBalance)
                                } catch (e: Exception) {
                                    null
                                }
                                if (enteredAmount == null) {
                                    TransferUtils.ValidationResult.AMOUNT_INVALID
                                } else {
                                    val minimumAmount = Utils.getStringForId(R.string.transfer_min_amount)
                                    // An empty transfer_min_amount resource falls back to 0.01, so
                                    // an entered 0.005 gives AMOUNT_UNDER_MINIMUM.
                                    val minAmount = if (Utils.isNullOrEmpty(minimumAmount)) "0.01" else minimumAmount
                                    if (enteredAmount < minAmount.toFloat()) {
                                        TransferUtils.ValidationResult.AMOUNT_UNDER_MINIMUM
                                    } else {
                                        // Balance is only checked when the settings ask for it
                                        val overAvailable = if (verifySources) {
                                            // The limit is the available balance unless that is
                                            // null or 0.00, then the current balance under the
                                            // same rule, else 0. Example: available 0.00, current
                                            // 30.00 and an entered 50 give a limit of 30 and
                                            // AMOUNT_OVER_AVAILABLE; with both at 0.00 any
                                            // positive amount fails.
                                            val maxAmount = if (fromAccount.availableBalance == null || fromAccount.availableBalance.equals("0.00", true)) {
                                                if (fromAccount.currentBalance == null || fromAccount.currentBalance.equals("0.00", true)) {
                                                    0f
                                                } else {
                                                    fromAccount.currentBalance.toFloat()
                                                }
                                            } else {
                                                fromAccount.availableBalance.toFloat()
                                            }
                                            enteredAmount > maxAmount
                                        } else {
                                            false
                                        }
                                        if (overAvailable) {
                                            TransferUtils.ValidationResult.AMOUNT_OVER_AVAILABLE
                                        } else {
                                            val maximumAmount = Utils.getStringForId(R.string.transfer_max_amount)
                                            // An empty maximum resource falls back to 99999999.99;
                                            // an amount exactly equal to either limit passes,
                                            // since both comparisons are strict.
                                            val maxAmountText = if (Utils.isNullOrEmpty(maximumAmount)) "99999999.99" else maximumAmount
                                            if (enteredAmount > maxAmountText.toFloat()) {
                                                TransferUtils.ValidationResult.AMOUNT_OVER_MAXIMUM
                                            } else {
                                                TransferUtils.ValidationResult.VALID
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (validationError == TransferUtils.ValidationResult.VALID) {
                        // On success mAmount first takes the validated amount; the non-overpayment
                        // path then overwrites it with the cleaned raw input text.
                        outer.mAmount = availableBalance
                        if (TransferUtils.isOverpayment(outer.mTransType)) {
                            if (outer.mDestinationAccount != null) {
                                // Overpayments start flow 11 and other transfers flow 12, each
                                // only while a destination account is set.
                                outer.startTransferFlow(11)
                            }
                        } else {
                            val enteredAmount = outer.amountInput.text ?: ""
                            // Strips the currency symbol, thousands commas and leading or trailing
                            // whitespace and control characters; with a symbol of $, the input
                            // $1,234.50 becomes 1234.50.
                            val cleanedAmount = enteredAmount.toString().replace(Utils.getCurrencySymbol(), "").replace(",", "").trim { it <= ' ' }
                            outer.mAmount = cleanedAmount
                            outer.mAmFormat = null
                            if (outer.mDestinationAccount != null) {
                                outer.startTransferFlow(12)
                            }
                        }
                    } else {
                        // Selection and empty-amount errors reopen the matching picker or field
                        // through performClick instead of showing a message; every other error
                        // shows an information dialog.
                        when (validationError) {
                            TransferUtils.ValidationResult.FROM_NOT_SELECTED -> outer.fromAccountView.performClick()
                            TransferUtils.ValidationResult.TO_NOT_SELECTED -> outer.toAccountView.performClick()
                            TransferUtils.ValidationResult.AMOUNT_NOT_ENTERED -> outer.amountLayout.performClick()
                            TransferUtils.ValidationResult.AMOUNT_INVALID -> outer.showErrorMessage(R.string.transfer_amount_invalid, R.string.Dialog_Information_Title)
                            TransferUtils.ValidationResult.AMOUNT_UNDER_MINIMUM -> {
                                // The minimum is re-read with the same 0.01 fallback as in
                                // validation, so the message shows the limit that was applied.
                                val minimumAmount = Utils.getStringForId(R.string.transfer_min_amount)
                                val minAmount = if (Utils.isNullOrEmpty(minimumAmount)) "0.01" else minimumAmount
                                val formattedAmount = Utils.formatAmount(minAmount)
                                val message = Utils.getFormattedStringForId(R.string.Invalid_ammount_filled, formattedAmount)
                                outer.showErrorDialog(R.string.Dialog_Information_Title, message)
                            }
                            TransferUtils.ValidationResult.AMOUNT_OVER_AVAILABLE -> {
                                val remainingAmount = TransferUtils.toAmountString(outer.getEnteredAmount())
                                // For an overpayment with a non-empty entered amount the message
                                // includes that amount; otherwise a generic insufficient-funds
                                // text is shown.
                                val message = if (TransferUtils.isOverpayment(outer.mTransType) && !TextUtils.isEmpty(remainingAmount)) {
                                    Utils.getFormattedStringForId(R.string.overpayment_insufficient_amount_message, remainingAmount)
                                } else {
                                    Utils.getStringForId(R.string.dialog_insufficient_amount)
                                }
                                outer.showErrorDialog(R.string.Dialog_Information_Title, message)
                            }
                            TransferUtils.ValidationResult.AMOUNT_OVER_MAXIMUM -> {
                                val maximumAmount = Utils.getStringForId(R.string.transfer_max_amount)
                                val maxAmount = if (Utils.isNullOrEmpty(maximumAmount)) "99999999.99" else maximumAmount
                                val formattedAmount = Utils.formatAmount(maxAmount)
                                val message = Utils.getFormattedStringForId(R.string.Invalid_max_ammount_filled, formattedAmount)
                                outer.showErrorDialog(R.string.Dialog_Information_Title, message)
                            }
                            TransferUtils.ValidationResult.TO_AND_FROM_ACCTS_SAME -> outer.showErrorMessage(R.string.Select_dif_account, R.string.Dialog_Information_Title)
                            TransferUtils.ValidationResult.PERSONAL_ACC_TRANSFER -> outer.showErrorMessage(R.string.personal_acc_transfer_error, R.string.Dialog_Information_Title)
                            else -> Unit
                        }
                    }
                }
            }
            2 -> {
                val outer = target as Dialog
                val requestCode = CheckDepositFragment.pendingRequestCode
                // Closes the dialog given as target and changes nothing else.
                outer.dismiss()
            }
            3 -> {
                val outer = target as CheckDepositFragment
                val requestCode = CheckDepositFragment.pendingRequestCode
                outer.dismissCurrentDialog()
                // The amount is reset to 0.00 and the control clicked so the user enters it again;
                // amountControl must be non-null here, or the !! throws.
                outer.amountControl!!.setAmount("0.00")
                outer.amountControl!!.performClick()
            }
            4 -> {
                val outer = target as LoginFragment
                val requestCode = LoginFragment.encryptedUsername
                outer.onSessionExpired()
            }
            5 -> {
                val outer = target as RDCGetStartedFragment
                // requestType is set to 1002 before submitRequest, so it already holds that value
                // when the acceptance request built below is submitted.
                outer.requestType = 1002
                val obj = RDCAcceptRegistrationInfoObj()
                // The request carries the RDC session id held by SessionManager.
                obj.setRDCSessionId(SessionManager.getInstance().rdcSessionId)
                outer.submitRequest(obj)
            }
            6 -> {
                val outer = target as ChooseUserBottomSheetDialogFragment
                val defaultCode = ChooseUserBottomSheetDialogFragment.DEFAULT_CODE
                // A null retailUserName is passed as an empty string, and the callback runs before
                // the sheet is dismissed.
                outer.onUserSelected.invoke(outer.retailUserName ?: "")
                outer.dismiss()
            }
            7 -> {
                val outer = target as SecondaryActionDialog
                val defaultCode = SecondaryActionDialog.DEFAULT_CODE
                // The secondary listener is optional and runs before dismiss, the reverse of the
                // order used for the primary-action dialog in ClickDispatcher.
                outer.listener?.onSecondaryAction(outer.item)
                outer.dismiss()
            }
            8 -> {
                val outer = target as BaseController
                val defaultCode = BaseController.DEFAULT_CODE
                outer.onBackPressed()
            }
            9 -> {
                val outer = target as CryptoSellView
                // Reports an error tap, with the argument 0, to the sell view's observer.
                outer.controllerViewObserver.onErrorClicked(0)
            }
            10 -> {
                val outer = target as CryptoTradeDashboardView
                val defaultCode = CryptoTradeDashboardView.DEFAULT_CODE
                outer.controllerListener.onSecondaryActionClicked()
            }
        }
    }
}
