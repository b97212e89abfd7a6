/*
 * Dispatches a dialog button click by kind to a handler on a target of a different type for each
 * kind. The handlers report a server error from fingerprint login, leave the RDC picture preview,
 * answer the server availability dialog, enable biometric login, or run a supplied dismiss action.
 * Kinds outside 0 to 4 are ignored, since the when has no else branch.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Context
import android.content.DialogInterface

import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.utils.Utils
import app.util.PreferenceStore
import app.feature.FingerPrintManagerController
import app.feature.FingerPrintResult
import tracking.AnalyticsTracker

class FingerprintDialogClickListener(val firstTarget: Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0 -> (firstTarget as FingerprintLoginFragment).observeServerError()
            1 -> (firstTarget as RDCGetStartedFragment).observeExitRDCPicturePreview()
            2 -> AnimatedFragment.onServerAvailabilityDialogClick(firstTarget as AnimatedFragment)
            // Kind 3 turns on biometric login, kinds 0 and 4 report or dismiss.
            3 -> (firstTarget as FingerPrintManagerController.ResultCallback).observeFingerPrintResultCallBack()
            4 -> (firstTarget as (() -> Unit)?).observeForDismissFingerprintDialog()
        }
    }

    private fun (() -> Unit)?.observeForDismissFingerprintDialog() {
        // A null action is skipped.
        this?.invoke()
    }

    private fun FingerPrintManagerController.ResultCallback.observeFingerPrintResultCallBack() {
        val context: Context = Utils.appContext
        // The analytics event names face unlock when the device has it and fingerprint otherwise.
        // Either way the same fingerprint feature is enabled, 2 is stored under FP_LOGIN_PROMPT
        // and the callback receives true.
        if (BiometricUtils.hasFaceUnlock(context)) {
            AnalyticsTracker.track(
                IfsAppState.TRACK_FACE_UNLOCK_PROMPT_ENABLE)
        } else {
            AnalyticsTracker.track(
                IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_ENABLE)
        }
        Utils.enableFeature("fingerprint_feature")
        PreferenceStore.saveInt(2, "FP_LOGIN_PROMPT")
        onResult(true)
    }

    private fun RDCGetStartedFragment.observeExitRDCPicturePreview() {
        pseudoPaymentFragmentRefresh()
        // The RDC screen is refreshed before 115 is passed to handleDialogAction.
        handleDialogAction(115)
    }

    private fun FingerprintLoginFragment.observeServerError() {
        listener?.onFingerprintEvent(
            FingerPrintResult().apply {
                state = FingerPrintState.SERVER_ERROR
            }
        )
    }

}
