/*
 * Handles error-dialog actions for a JackHenryZelleActivity and activity results for three bridge
 * types, with kind choosing the branch: 1 for a contact pick, 2 for an image pick and any other
 * value for the QR-scan path. Contact results go on to ContactDetailActivity. Image results return
 * to the bridge as a resized Base64 string through scheduleEvaluate. The QR path either opens the
 * camera or sends a JSON notice. The target must match the chosen branch's type, or the cast
 * throws ClassCastException.
 */
package com.banking.bankinglibrary.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPickerBridge
import app.bridge.QrScanBridge
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

/**
 * Shared callback object; [kind] selects how an activity result is handled for [target].
 */
class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    ErrorDialogFragment.Listener,
    ActivityResultCallback<Any?> {

    override fun onErrorAction(action: ErrorStatus.Action) {
        val activity = target as JackHenryZelleActivity
        // Only BACK and DISMISS close the activity; any other action leaves it open.
        if (action == ErrorStatus.Action.BACK || action == ErrorStatus.Action.DISMISS) {
            activity.finish()
        }
    }
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                val bridge = target as ContactsBridge
                val res = result as ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    val data = res.data
                    // A cancelled pick or a result with no Intent is dropped, but the contact URI
                    // is passed on even if it is null.
                    if (data != null) {
                        val contactUri = data.data
                        val intent = Intent(bridge.bridgeFragment.requireContext(), ContactDetailActivity::class.java)
                        intent.data = contactUri
                        bridge.contactDetailLauncher.launch(intent)
                    }
                }
            }
            2 -> {
                val bridge = target as PhotoPickerBridge
                val res = result as ActivityResult
                val fragment: BridgeFragment = bridge.fragment

                if (res.resultCode == Activity.RESULT_OK) {
                    val data = res.data
                    if (data != null) {
                        try {
                            val imageUri = data.data
                            val selectedImage = fragment.loadBitmap(imageUri!!)
                            // Scales to exactly maxWidth by maxHeight without keeping the aspect
                            // ratio or filtering, so a 4000x3000 photo with an 800x800 limit comes
                            // out 800x800 and stretched.
                            val resizedImage = Bitmap.createScaledBitmap(
                                selectedImage,
                                bridge.maxWidth,
                                bridge.maxHeight,
                                false
                            )
                            val base64 = BridgeFragment.bitmapToBase64(resizedImage)
                            bridge.scheduleEvaluate(base64)
                        } catch (e: Exception) {
                            bridge.scheduleEvaluate(k_2.j1(5, ""))
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val bridge = target as QrScanBridge
                val res = result as ActivityResult
                val fragment: BridgeFragment = bridge.fragment
                val ctx = fragment.requireContext()
                // When b_2.n returns true the camera opens; otherwise a JSON notice with an empty
                // second value is queued and b_2.k is called.
                if (b_2.n(ctx)) {
                    bridge.openCamera()
                } else {
                    val json = JSONObject()
                    json.put(d_2.C(-70, ""), d_2.C(172, ""))
                    json.put(d_2.C(2491, ""), "")
                    bridge.notifyDelayed(json)

                    b_2.k(fragment, bridge.resultCallback)
                }
            }
        }
    }
}
