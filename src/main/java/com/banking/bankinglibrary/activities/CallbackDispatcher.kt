/*
 * Routes two kinds of callbacks to the object passed as target. For activity results, kind 2 takes
 * the photo-picker path and any other value takes the QR-scan path. TIN selections from the bottom
 * sheet act on a DepositCheckActivity. Each instance keeps one target and one kind, so the caller
 * must pair the kind with the matching target type, or the cast in the chosen branch throws
 * ClassCastException. The TIN selection is written into the SessionManager container before the
 * title bar reads it back.
 */
package com.banking.bankinglibrary.activities

import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import app.bridge.PhotoPickerBridge
import app.bridge.QrScanBridge
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.controller.AuthenticationController
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj
import androidx.core.content.ContextCompat
import org.json.JSONObject
import session.SessionManager
import app.util.WebViewUtils

/**
 * Shared callback object; [kind] selects how an activity result is handled for [target].
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    TinChoiceBottomSheetDialogFragment.OnTinSelectedListener,
    ActivityResultCallback<Any?> {

    /**
     * The result type depends on the launcher: kind 2 expects an ActivityResult and every other
     * kind a Boolean, and a mismatched value throws on the cast.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val bridge = target as PhotoPickerBridge
                val res = result as ActivityResult
                // The camera is launched only if the permission named by d_2.C(3, "") is already
                // granted; otherwise this path does nothing more.
                if (ContextCompat.checkSelfPermission(
                        bridge.fragment.requireContext(),
                        d_2.C(3, "")
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    bridge.launchCamera()
                }
            }
            else -> {
                val bridge = target as QrScanBridge
                val flag = result as Boolean
                // A true result posts a message to the fragment and then opens the gallery; false
                // takes the fallback below.
                if (flag) {
                    bridge.fragment.handleMessage(d_2.C(5, ""))
                    bridge.openGallery()
                } else {
                    val fragment = bridge.fragment
                    val messageText = WebViewUtils.getValue(fragment.requireContext(), d_2.C(-25, ""))

                    // The JSON notice and b_2.k run only when the stored value is empty or matches
                    // the given string ignoring case, while b_2.n.w runs on every false result.
                    if (messageText.isEmpty() || messageText.equals(d_2.C(13, ""), true)) {
                        val json = JSONObject()
                        json.put(d_2.C(5, ""), d_2.C(162, ""))
                        json.put(d_2.C(4, ""), "")
                        bridge.notifyDelayed(json)

                        b_2.k(fragment, bridge.resultCallback)
                    }

                    b_2.n.w(fragment, bridge.permissionCallback)
                }
            }
        }
    }
    override fun onTinSelected(selectedAccount: TINAccount) {
        val activity = target as DepositCheckActivity
        // Update TIN selection state
        SessionManager.getInstance().tinAccountsDataContainer.setSelectedTINAccountForRDC(selectedAccount)
        // Refresh the TIN title when TIN selection is enabled
        val observable = SessionManager.getInstance()
        if (observable.tinSelectionEnabled) {
            observable.tinAccountsDataContainer?.let {
                activity.tinTitleBar.bind(it.getSelectedTINAccountForRDCIndexed())
            }
        }
        // Reload CheckDepositFragment with updated TIN and trigger deposit info flow
        for (frag in activity.supportFragmentManager.fragments) {
            if (frag is CheckDepositFragment) {
                activity.showFragment(frag as AuthenticationController, R.id.deposit_fragment_id)
                // Reset UI state before reloading
                frag.okButton.visibility = View.GONE
                frag.scrollLayout.visibility = View.GONE
                frag.noDepositLayout.visibility = View.GONE
                // Launch deposit info request
                val info: BaseInfoObj = RDCRegistrationInfoObj()
                // The request type is stored on the class before sendRequest, so it already holds
                // this request's type when the send happens.
                CheckDepositFragment.pendingRequestCode = info.getRequestType()
                frag.sendRequest(info)
            }
        }
    }
}
