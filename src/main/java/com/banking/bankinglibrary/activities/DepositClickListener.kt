/*
 * Routes taps from the deposit, disclosure, user-choice and registration screens through one
 * listener, with the constructor's type code picking the branch and target cast to match. The
 * check-deposit branch runs account, amount and image checks in a fixed order and reports the
 * first one that fails. Only when all of them pass does it track the deposit and then either
 * submit the amount or show the demo deposit. Types 0 to 5 have their own branches, and every
 * other value, negatives included, falls to the crypto registration submit.
 */
package com.banking.bankinglibrary.activities

import android.text.TextUtils
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.ActivityConfig
import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.landaro.controllers.LandaRoController
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import session.SessionManager
import tracking.AnalyticsTracker

// Shared click listener; [type] selects which screen's handler runs on [target].
class DepositClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as DepositCheckActivity
                val container = SessionManager.getInstance().tinAccountsDataContainer
                val activeTINAccountsForRDC = container.activeTINAccountsForRDC
                // With no active accounts for RDC the click does nothing, so the picker never
                // opens on an empty list.
                if (!activeTINAccountsForRDC.isEmpty()) {
                    TinChoiceBottomSheetDialogFragment.newInstance(
                        activeTINAccountsForRDC,
                        container.selectedTINAccountForRDC,
                        CallbackDispatcher(activity, 0)
                    ).show(activity.supportFragmentManager, "TIN_CHOICE_DIALOG")
                }
            }
            1 -> (target as StepUpAuthenticationActivity).onBackPressed()
            2 -> {
                val fragment = target as BillPayDisclosureFragment
                // The loading state is shown before the disclosure is read, so it is already
                // visible when acceptDisclosure is called.
                fragment.showLoading(102)
                val data = AcceptDisclosureData()
                // The view model's disclosure must already hold a value, because the non-null
                // assertion throws when it is null.
                val value = fragment.viewModel.disclosure.value!!
                data.setDisclosureId(value.disclosureId)
                data.setDisclosureType(value.disclosureType)
                data.setTimestamp(value.timestamp)
                fragment.acceptDisclosure(BillPayDisclosureAcceptInfoObj(data))
            }
            3 -> {
                val fragment = target as CheckDepositFragment
                // Set only when every account, amount and image check passes.
                var canDeposit = false
                // An index of -1 means no account is selected, and it stops the checks before any
                // amount is parsed.
                if (fragment.selectedIndex == -1) {
                    fragment.showAlert(R.string.RDCAlertMessage_select_account, R.string.Dialog_Information_Title)
                } else {
                    // A blank or non-numeric maximum throws NumberFormatException here; a blank or
                    // non-numeric entered amount counts as 0. Whitespace inside the amount is
                    // removed first, so "1 000" parses as 1000.
                    val maxAmount = CheckDepositFragment.maxDepositAmount.trim().toFloat()
                    val amount = fragment.getAmountText().trim().replace(Regex("\\s"), "").toFloatOrNull() ?: 0f
                    val minAmount = Utils.getStringById(R.string.transfer_min_amount)
                    // An empty minimum resource falls back to "0.01", so a blank amount, parsed as
                    // 0, gets the enter-amount alert.
                    if (amount < (if (Utils.isEmptyString(minAmount)) "0.01" else minAmount).toFloat()) {
                        fragment.showAlert(R.string.RDCAlertMessage_enter_amount, R.string.Dialog_Information_Title)
                    } else if (amount > maxAmount) {
                        val message = Utils.getStringForId(
                            R.string.Invalid_max_ammount_filled,
                            Utils.formatAmount(CheckDepositFragment.maxDepositAmount)
                        )
                        fragment.showAlertMessage(R.string.Dialog_Information_Title, message)
                    } else if (fragment.frontImageTaken && fragment.backImageTaken) {
                        // The front error is checked first, then a pending request code of 1016,
                        // then the back error, so only the first problem found is reported.
                        if (fragment.frontHasError) {
                            val errors = CheckDepositFragment.frontHardErrors
                            // The hard errors' user message is preferred and the server error
                            // string is the fallback. TextUtils.isEmpty treats both null and "" as
                            // empty, and then the generic alert is shown.
                            val mStrUserErrorMessage = if (errors != null) {
                                errors.mStrUserErrorMessage
                            } else {
                                CheckDepositFragment.frontServerError
                            }
                            if (TextUtils.isEmpty(mStrUserErrorMessage)) {
                                fragment.showAlert(
                                    R.string.RDCAlertMessage_network_error_front_image,
                                    R.string.Dialog_Information_Title
                                )
                            } else {
                                fragment.showAlertMessage(R.string.AlertTitle_Error, mStrUserErrorMessage)
                            }
                        } else if (CheckDepositFragment.pendingRequestCode == 1016) {
                            fragment.showAlert(R.string.RDCAlertMessage_front_processing, R.string.Dialog_Information_Title)
                        } else if (fragment.backHasError) {
                            val errors = CheckDepositFragment.backHardErrors
                            // The back image uses the same fallback order as the front, reading
                            // backHardErrors and then backServerError.
                            val mStrUserErrorMessage = if (errors != null) {
                                errors.mStrUserErrorMessage
                            } else {
                                CheckDepositFragment.backServerError
                            }
                            if (TextUtils.isEmpty(mStrUserErrorMessage)) {
                                fragment.showAlert(
                                    R.string.RDCAlertMessage_network_error_front_image,
                                    R.string.Dialog_Information_Title
                                )
                            } else {
                                fragment.showAlertMessage(R.string.AlertTitle_Error, mStrUserErrorMessage)
                            }
                        } else {
                            canDeposit = true
                        }
                    } else {
                        fragment.showAlert(R.string.RDCAlertMessage_front_back_image, R.string.Dialog_Information_Title)
                    }
                }
                // Each failed check above shows its own alert and leaves this flag false, so
                // nothing is tracked or submitted.
                if (canDeposit) {
                    AnalyticsTracker.trackEvent(IfsAppEvent.RDC_DEPOSIT_CHECK)
                    // In demo mode no dialog opens and nothing is submitted, and showDemoDeposit
                    // runs instead.
                    if (!ActivityConfig.isDemoMode) {
                        fragment.showDialogById(102)
                        // The raw amount text, whitespace included, is submitted rather than the
                        // parsed float.
                        fragment.submitRdcCheck(fragment.getAmountText())
                    } else {
                        fragment.showDemoDeposit()
                    }
                }
            }
            4 -> {
                val fragment = target as ChooseUserBottomSheetDialogFragment
                val message: String =
                    Utils.getStringForId(R.string.remove_saved_user_popup_message, fragment.retailUserName)
                // Uses retailUserName and passes true, where ActionClickListener's branch 4 uses
                // businessUserName and false.
                fragment.createRemoveUserDialog(message, true).show()
            }
            5 -> (target as LandaRoController).onBackPressed()
            else -> (target as CryptoRegistrationView).controllerListener.submitCryptoUser()
        }
    }
}
