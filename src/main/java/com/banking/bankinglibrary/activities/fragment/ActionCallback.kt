/*
 * Routes an activity result by kind. Kind 3 treats target as a ContactsBridge and the result as a
 * permission answer. Any other kind treats target as a PhotoPickerBridge and launches its camera
 * when a permission check on its fragment's context passes. In the granted path, the bridge
 * fragment handles a message and the bridge's own resultJson gets one key-value pair before
 * sendDelayedResult. In the denied path, a new JSONObject is sent instead. Both paths pass the
 * bridge fragment and its evaluateCallback to b_2.k, and the denied path also calls t with request
 * code 102 and the contacts launcher.
 */
package com.banking.bankinglibrary.activities.fragment

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPickerBridge
import com.banking.bankinglibrary.adapters.UnpaidEBillAdapter
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.core.content.ContextCompat
import org.json.JSONObject

// Shared callback; [kind] selects how [target] handles an activity result
class ActionCallback(val target: Any, val kind: Int) : UnpaidEBillAdapter.BillClickListener, ActivityResultCallback<Any?> {

    /**
     * kind is fixed at construction, so one instance always takes the same branch. target and
     * result are cast without checks, so a kind that does not match the target or result type
     * throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                // Reports the permission answer back to the bridge
                val bridge = target as ContactsBridge
                val granted = result as Boolean
                // handler starts as b_2.n and is set to null only in fallback branches; the later
                // !! calls need it to still hold b_2.n.
                var handler: b_2? = b_2.n
                var numberText = ""
                var valueStage = 11
                var keyIndex = 6
                var targetFragment: BridgeFragment? = null
                var fallbackText = ""
                var offset = 0
                var multiplier = 1
                // Both values are read before branching so that either outcome hands the same
                // fragment and callback to b_2.k.
                val callback = bridge.evaluateCallback
                val bridgeFragment = bridge.bridgeFragment
                if (granted) {
                    val parsed = Integer.parseInt("")
                    var factor = 5
                    val stage: Int
                    val messageIndex: Int
                    // The stage and index chosen here pick which index d_2.C receives for the
                    // fragment message (1 or 6). A stage of 0 would reset factor to 1.
                    if (parsed != 0) {
                        stage = 5
                        messageIndex = 1
                    } else {
                        stage = 6
                        messageIndex = 6
                    }
                    val messageSeed: Int
                    if (stage != 0) {
                        messageSeed = d_2.B()
                    } else {
                        messageSeed = 1
                        factor = 1
                    }
                    val message = d_2.C(messageIndex, if (factor * messageSeed % messageSeed != 0) k_2.j1(46, "") else "")
                    val payloadStage: Int
                    val payload: JSONObject?
                    if (Integer.parseInt("") != 0) {
                        payloadStage = 15
                        payload = null
                        numberText = ""
                    } else {
                        // The fragment handles the message first; then the bridge's own resultJson
                        // is taken as the payload to fill in.
                        bridgeFragment.handleMessage(message)
                        payload = bridge.resultJson
                        payloadStage = 11
                    }
                    if (payloadStage != 0) {
                        numberText = ""
                    } else {
                        keyIndex = 1
                    }
                    val keySeed: Int
                    val keyFactor: Int
                    if (Integer.parseInt(numberText) != 0) {
                        keySeed = 1
                        keyFactor = 1
                    } else {
                        keySeed = d_2.B()
                        keyFactor = 3
                    }
                    val resultKey = d_2.C(keyIndex, if (keyFactor * keySeed % keySeed != 0) d_2.C(23, "") else "")
                    val parsedAgain = Integer.parseInt("")
                    var finishStage = 14
                    val valueIndex: Int
                    if (parsedAgain != 0) {
                        valueIndex = 1
                    } else {
                        valueIndex = -3
                        valueStage = 14
                    }
                    val valueSeed: Int
                    if (valueStage != 0) {
                        valueSeed = d_2.B()
                        multiplier = 3
                    } else {
                        valueSeed = 1
                    }
                    // valueIndex is -3 when the parse gives zero and 1 otherwise; the string from
                    // d_2.C at that index becomes the payload value.
                    val resultValue = d_2.C(valueIndex, if (multiplier * valueSeed % valueSeed != 0) d_2.C(81, "") else "")
                    if (Integer.parseInt("") == 0) {
                        // payload is non-null only after the else branch above ran, which needs
                        // the same zero parse tested here. The entry is added before
                        // sendDelayedResult so the sent JSON carries it.
                        payload!!.put(resultKey, resultValue)
                        bridge.sendDelayedResult(payload)
                        finishStage = 9
                    }
                    // finishStage is 9 after sending and 14 otherwise. Both are non-zero, so
                    // targetFragment becomes bridgeFragment and handler keeps b_2.n.
                    if (finishStage != 0) {
                        targetFragment = bridgeFragment
                    } else {
                        handler = null
                    }
                    handler!!
                    b_2.k(targetFragment, callback)
                } else {
                    // On denial a new JSONObject is built rather than reusing resultJson. It holds
                    // false under the key from index 6, the same index the granted path uses for
                    // its key, and a reason string under the key from index 68.
                    val json = JSONObject()
                    val grantedKeySeed = d_2.B()
                    json.put(d_2.C(6, if (grantedKeySeed * 4 % grantedKeySeed != 0) d_2.C(57, "") else ""), false)
                    val reasonKeySeed = d_2.B()
                    val reasonKey = d_2.C(68, if (reasonKeySeed * 4 % reasonKeySeed == 0) "" else d_2.C(113, ""))
                    val reasonSeed = d_2.B()
                    json.put(reasonKey, d_2.C(4, if (reasonSeed * 3 % reasonSeed == 0) "" else d_2.C(55, "")))
                    val rejectStage: Int
                    if (Integer.parseInt("") != 0) {
                        rejectStage = 7
                        numberText = ""
                    } else {
                        bridge.sendDelayedResult(json)
                        rejectStage = 11
                    }
                    val closingHandler: b_2?
                    val closingFragment: BridgeFragment?
                    if (rejectStage != 0) {
                        closingHandler = handler
                        closingFragment = bridgeFragment
                    } else {
                        offset = rejectStage + 12
                        fallbackText = numberText
                        closingHandler = null
                        closingFragment = null
                    }
                    val closeStage: Int
                    // With offset 0, closeStage is 8 or 11; both are non-zero, so the next check
                    // sets targetFragment to bridgeFragment.
                    if (Integer.parseInt(fallbackText) != 0) {
                        closeStage = offset + 8
                    } else {
                        closingHandler!!
                        b_2.k(closingFragment, callback)
                        closeStage = offset + 11
                    }
                    if (closeStage != 0) {
                        targetFragment = bridgeFragment
                    } else {
                        handler = null
                    }
                    // Runs after the rejection JSON was sent, passing request code 102 and the
                    // bridge's contacts launcher with the bridge fragment.
                    handler!!.t(targetFragment, 102, bridge.contactsResultLauncher)
                }
            }
            else -> {
                val bridge = target as PhotoPickerBridge
                val context = bridge.fragment.requireContext()
                val unusedSeed = d_2.B()
                d_2.C(60, if (unusedSeed * 3 % unusedSeed != 0) d_2.C(8, "") else "")
                val permissionSeed = d_2.B()
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Any other result does
                // nothing, so the camera starts only while the permission is held.
                if (ContextCompat.checkSelfPermission(context,
                        d_2.C(-34, if (permissionSeed * 2 % permissionSeed == 0) "" else d_2.C(126, ""))) == 0) {
                    bridge.launchCamera()
                }
            }
        }
    }




}
