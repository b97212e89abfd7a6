package com.banking.bankinglibrary.activities

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.core.AlertDialogFactory
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.AccountDetailFragment
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheetDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.Utils
import com.banking.landaro.controllers.LandaRoDetailController
import com.google.android.material.textfield.e_2
import com.google.android.material.textfield.t_2
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceActivity
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import tracking.AnalyticsTracker

// Shared click listener; [type] selects which screen's handler runs on [target].
class ActionClickListener(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {
    /**
     * Each branch casts target to the type its type code expects, so a mismatched pair throws
     * ClassCastException on the first click.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val controller = target as StepUpAuthenticationActivity
                // Runs before the analytics event and logout, so logout-time state is prepared
                // before the session ends.
                controller.prepareLogout()
                AnalyticsTracker.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                controller.logout()
            }
            1 -> (target as LoanOverpaymentFragment).onMenuActionSelected(101)
            2 -> {
                val fragment = target as BillPayDisclosureFragment
                // Header and message both embed the provider name from the fragment at click time.
                val header = Utils.getStringForId(R.string.bill_pay_reject_disclosure_header, fragment.providerName)
                val message = Utils.getStringForId(R.string.bill_pay_reject_disclosure_message, fragment.providerName)
                AlertDialogFactory.getInstance()
                    .createDialog(103, header, message, -1, -1, false, -1, fragment.activity)
                    .show()
            }
            3 -> {
                val fragment = target as AccountDetailFragment
                AnalyticsTracker.trackState(IfsAppState.MOBILE_CASH_CODE_REQUESTED)
                // Disabled before the request so a second tap cannot send a duplicate code
                // request; binding must not be null here.
                fragment.binding!!.requestCodeButton.isEnabled = false
                fragment.viewModel.requestCode(fragment.account)
            }
            4 -> {
                val fragment = target as ChooseUserBottomSheetDialogFragment
                val message: String =
                    Utils.getStringForId(R.string.remove_saved_user_popup_message, fragment.businessUser)
                fragment.createRemoveUserDialog(message, false).show()
            }
            5 -> (target as LandaRoDetailController).onBackPressed()
            6 -> {
                val delegate = target as e_2
                val editText = delegate.i
                // A null field makes the click do nothing.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.q()
                }
            }
            7 -> {
                val delegate = target as t_2
                if (delegate.f != null) {
                    // Captured before the transformation is swapped, so the cursor can be put back
                    // where it was.
                    val selectionEnd = delegate.f.selectionEnd
                    val field = delegate.f
                    // Visible text is masked again and masked text is shown in plain form.
                    if (field != null && field.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // A negative selection end means no cursor position, so the selection is left
                    // alone.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            // Type 8 and every unknown type map to a debug screen handler; any code above 8 lands
            // in the else branch.
            8 -> PulsateDebugGeofenceActivity.X0(target as PulsateDebugGeofenceActivity, v)
            else -> PulsateDebugGeofenceLogListFragment.e1(target as PulsateDebugGeofenceLogListFragment, v)
        }
    }
}
