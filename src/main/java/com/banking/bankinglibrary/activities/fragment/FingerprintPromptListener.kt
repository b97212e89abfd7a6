/*
 * Handles a dialog button click by the actionType fixed at construction, casting target to
 * whatever that code expects. Code 0 closes the loan-overpayment fragment's current dialog and
 * resumes its flow with true. Any other code treats target as a result callback: it records an
 * analytics state, stores two prompt preferences, opens the fingerprint feature info and then
 * reports false to the callback.
 */
package com.banking.bankinglibrary.activities.fragment

import tracking.AnalyticsTracker
import android.content.DialogInterface
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.utils.Utils
import app.feature.FingerPrintManagerController
import app.util.PreferenceStore
import java.util.Calendar

class FingerprintPromptListener(val target: Any?, val actionType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            0 -> {
                // The non-null cast throws ClassCastException when target is another type, and
                // fails on a null target too.
                val fragment = target as LoanOverpaymentFragment
                fragment.dismissCurrentDialog()
                fragment.continueAfterConfirmation(true)
            }

            else -> {
                (target as FingerPrintManagerController.ResultCallback).run {
                    // The face-unlock state is tracked only when face unlock is available on the
                    // app context; otherwise the fingerprint state is tracked, so exactly one
                    // state is sent per click.
                    if (BiometricUtils.isFaceUnlockAvailable(Utils.appContext)) AnalyticsTracker.trackState(IfsAppState.TRACK_FACE_UNLOCK_PROMPT_LEARNMORE)
                    else AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_LEARNMORE)

                    FingerPrintManagerController.getInstance().run {
                        // Writes the value 1 and the current epoch time in milliseconds under two
                        // keys; both writes finish before the info screen is requested.
                        PreferenceStore.putInt(
                            1,
                            "FP_LOGIN_PROMPT"
                        )
                        PreferenceStore.putLong(
                            Calendar.getInstance().timeInMillis,
                            "FP_LOGIN_PROMPT_DATE"
                        )
                    }
                    Utils.showFeatureInfo("fingerprint_feature")
                    // The callback hears false only after the preferences are written and the info
                    // screen is requested.
                    onResult(false)
                }
            }
        }
    }
}
