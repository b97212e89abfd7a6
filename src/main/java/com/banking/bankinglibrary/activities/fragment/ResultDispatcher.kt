/*
 * Routes one activity-result callback to one of four handlers chosen by kind, casting target and
 * result to the types that handler expects. Kind 0 treats target as a ZelleFragment and branches
 * on the result code to fetch a MeltaTec score, report cancellation or send an error container to
 * the fragment's listener. Kinds 1 and 2 take a Boolean result for a ContactsBridge or
 * PhotoPickerBridge: when true they post a message to the bridge fragment and open the contact
 * picker or gallery chooser, otherwise they hand the fragment to bridge-helper calls. Any other
 * kind treats target as a QrScanBridge, builds a JSON response from the scanned text, notifies the
 * bridge and passes its fragment and callback to b_2.k.
 */
package com.banking.bankinglibrary.activities.fragment

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import app.bridge.ContactsBridge
import app.bridge.PhotoPickerBridge
import app.bridge.QrScanBridge
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.meltatec.MeltaTecContext
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.utils.Utils
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject
import app.banking.tasks.DispatchRunnable

/**
 * target is the object the chosen branch casts and drives, and kind picks the branch; both are
 * fixed at construction, so one instance serves only one kind of result. A target whose type does
 * not match kind makes the cast throw ClassCastException when the result arrives.
 */
class ResultDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<Any?> {

    /**
     * Nothing is returned; every effect goes through the target. result must match kind: an
     * ActivityResult for kind 0 and the default branch, a non-null Boolean for kinds 1 and 2.
     */
    override fun onActivityResult(result: Any?) {
        // The modulo checks below always take the same branch; they only guard the decoded strings.
        val bridgeHelper = b_2.n
        // These counters and emptyText are scratch state shared by all branches: several branches
        // overwrite multiplier, outerGuard, innerGuard and keyIndex, and keyIndex later serves as
        // the first argument of d_2.C in kind 2 and as the guard for emptyText in the QR branch.
        var emptyText = ""
        var outerGuard = 6
        var innerGuard = 5
        var multiplier = 1
        var keyIndex = 3
        when (kind) {
            0 -> {
                val fragment = target as ZelleFragment
                val activityResult = result as ActivityResult
                // The flag is set before the result code is examined, so it is true after every
                // outcome, including cancellation and error.
                fragment.needsStepUp = true
                val resultCode = activityResult.resultCode
                // 101 is not one of the platform result constants; it leads to a MeltaTec score
                // fetch under the ZELLE context, with a DispatchRunnable built from the fragment
                // and the value 6 passed along.
                if (101 == resultCode) {
                    val contextName = MeltaTecContext.ZELLE.contextName
                    fragment.fetchMeltaTecScore(DispatchRunnable(fragment, 6), contextName)
                } else if (resultCode == 0) {
                    // Result code 0 equals Activity.RESULT_CANCELED, so a cancelled screen reaches
                    // handleCancelled instead of the error path.
                    fragment.handleCancelled()
                } else {
                    // Every other code, including RESULT_OK (-1), is treated as an unexpected
                    // failure: the localized Zelle error text is wrapped in a fresh
                    // ErrorDataContainer and handed to the fragment's listener.
                    val errorDataContainer = ErrorDataContainer()
                    errorDataContainer.setErrorMessage(Utils.getString(R.string.AlertMessage_ZelleUnexpectedError))
                    fragment.listener.onErrorContainer(errorDataContainer)
                }
            }

            // Kind 1: the result is a Boolean flag for the contacts bridge.
            1 -> {
                val contactsBridge = target as ContactsBridge
                // The cast fails on a null result, since Boolean here is non-nullable.
                val granted = result as Boolean
                // bridgeFragment is read once so both outcomes act on the same fragment instance.
                val bridgeFragment = contactsBridge.bridgeFragment
                if (granted) {
                    val checkBase: Int
                    if (Integer.parseInt("") != 0) {
                        checkBase = 1
                    } else {
                        checkBase = k_2.i1()
                        multiplier = 2
                    }
                    val encoded: String = if (multiplier * checkBase % checkBase != 0) {
                        k_2.j1(4, "")
                    } else {
                        ""
                    }
                    // The fragment receives this message before openContactPicker runs.
                    bridgeFragment.handleMessage(if (Integer.parseInt("") == 0) k_2.j1(8, encoded) else encoded)
                    contactsBridge.openContactPicker()
                } else {
                    // When the flag is false, the fragment, the request code 101 and the contacts
                    // launcher go to bridgeHelper.t, and the picker is not opened.
                    bridgeHelper.t(bridgeFragment, 101, contactsBridge.contactsLauncher)
                }
            }

            // Kind 2 follows the same true-or-false pattern for the photo picker.
            2 -> {
                val photoPickerBridge = target as PhotoPickerBridge
                val granted = result as Boolean
                var lengthKey = 64
                // Held as nullable because one branch below clears it; the later !! throws
                // NullPointerException if it is null when the message is sent.
                var bridgeFragment: BridgeFragment? = photoPickerBridge.fragment
                if (granted) {
                    val firstBase: Int
                    val firstKey: Int
                    if (Integer.parseInt("") != 0) {
                        firstBase = 1
                        firstKey = 1
                    } else {
                        firstBase = d_2.B()
                        firstKey = 52
                    }
                    d_2.C(firstKey, if (firstBase * 3 % firstBase == 0) "" else k_2.j1(30, ""))
                    val secondKey: Int
                    if (Integer.parseInt("") != 0) {
                        outerGuard = 4
                        secondKey = 1
                    } else {
                        secondKey = 74
                    }
                    val secondBase: Int
                    // outerGuard starts at 6 and is only ever set to 4, so this test always picks
                    // d_2.B and innerGuard stays 5.
                    if (outerGuard != 0) {
                        secondBase = d_2.B()
                    } else {
                        secondBase = 1
                        innerGuard = 1
                    }
                    d_2.C(secondKey, if (innerGuard * secondBase % secondBase != 0) d_2.C(58, "") else "")
                    val prefix: String
                    val step: Int
                    if (Integer.parseInt("") != 0) {
                        prefix = ""
                        step = 11
                        bridgeFragment = null
                    } else {
                        prefix = ""
                        step = 8
                    }
                    // step is 8 or 11 from the branch above, both non-zero, so emptyText and
                    // keyIndex keep their values and keyIndex is still 3 at the handleMessage
                    // call.
                    if (step == 0) {
                        emptyText = prefix
                        keyIndex = 1
                    }
                    val thirdBase: Int
                    if (Integer.parseInt(emptyText) != 0) {
                        thirdBase = 1
                    } else {
                        thirdBase = d_2.B()
                        multiplier = 2
                    }
                    // As with contacts, the fragment is messaged before launchGalleryChooser runs.
                    bridgeFragment!!.handleMessage(
                        d_2.C(keyIndex, if (multiplier * thirdBase % thirdBase == 0) "" else d_2.C(33, ""))
                    )
                    photoPickerBridge.launchGalleryChooser()
                } else {
                    val firstBase: Int
                    if (Integer.parseInt("") != 0) {
                        firstBase = 1
                        lengthKey = 1
                    } else {
                        firstBase = d_2.B()
                    }
                    d_2.C(lengthKey, if (firstBase * 3 % firstBase == 0) "" else d_2.C(3, ""))
                    val step: Int
                    val secondKey: Int
                    if (Integer.parseInt("") != 0) {
                        step = 7
                        secondKey = 1
                    } else {
                        secondKey = 3213
                        step = 10
                    }
                    val secondBase: Int
                    // step is 7 or 10, never zero, so secondBase always comes from d_2.B and
                    // multiplier becomes 3.
                    if (step != 0) {
                        secondBase = d_2.B()
                        multiplier = 3
                    } else {
                        secondBase = 1
                    }
                    // The false path ends by passing the fragment and
                    // photoPickerBridge.permissions to bridgeHelper.w; the gallery chooser is not
                    // launched.
                    d_2.C(secondKey, if (multiplier * secondBase % secondBase != 0) d_2.C(82, "") else "")
                    (if (Integer.parseInt("") != 0) null else bridgeHelper)!!
                        .w(bridgeFragment, photoPickerBridge.permissions)
                }
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here, negative values included, and is
                // handled as a QR scan result.
                val qrScanBridge = target as QrScanBridge
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK; any other code, and an OK result without an Intent,
                // ends the handler without notifying the bridge or calling b_2.k.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data != null) {
                        val extraBase = k_2.i1()
                        // The !! makes a missing extra throw NullPointerException, so an OK result
                        // must carry a string under this key.
                        val stringExtra = data.getStringExtra(
                            k_2.j1(3, if (extraBase * 5 % extraBase != 0) k_2.j1(77, "") else "")
                        )!!
                        // A present but empty extra is not an error: it selects the second branch,
                        // which builds the same response shape with an empty value.
                        val hasValue = (if (Integer.parseInt("") != 0) null else stringExtra)!!.length > 0
                        var fallback = ""
                        // callback and fragment are captured before either branch so both paths
                        // hand the same pair to b_2.k.
                        val callback = qrScanBridge.resultCallback
                        var bridgeFragment: BridgeFragment? = qrScanBridge.fragment
                        if (hasValue) {
                            // The response gets two entries: a first key with its value, and a
                            // second key holding the scanned text exactly as read from the Intent.
                            val response = JSONObject()
                            val nameBase = k_2.i1()
                            val statusName = k_2.j1(126, if (nameBase * 3 % nameBase != 0) k_2.j1(121, "") else "")
                            val statusBase = k_2.i1()
                            response.put(
                                statusName,
                                k_2.j1(4, if (statusBase * 4 % statusBase != 0) d_2.C(56, "") else "")
                            )
                            val valueBase = k_2.i1()
                            response.put(
                                k_2.j1(177, if (valueBase * 3 % valueBase != 0) k_2.j1(49, "") else ""),
                                stringExtra
                            )
                            val firstBase: Int = if (Integer.parseInt("") != 0) {
                                1
                            } else {
                                k_2.i1()
                            }
                            val prefix = if (firstBase * 2 % firstBase == 0) "" else k_2.j1(88, "")
                            val step: Int
                            if (Integer.parseInt("") != 0) {
                                step = 9
                            } else {
                                k_2.j1(98, prefix)
                                step = 6
                            }
                            val secondBase: Int
                            val factor: Int
                            // step is 6 or 9, both non-zero, so factor is 2 and secondBase comes
                            // from k_2.i1.
                            if (step != 0) {
                                secondBase = k_2.i1()
                                factor = 2
                            } else {
                                factor = 1
                                secondBase = 1
                            }
                            var label: String = if (factor * secondBase % secondBase != 0) {
                                k_2.j1(108, "")
                            } else {
                                ""
                            }
                            val offset: Int
                            if (Integer.parseInt("") != 0) {
                                fallback = ""
                                offset = 8
                            } else {
                                label = k_2.j1(-95, label)
                                offset = 14
                            }
                            val shift: Int
                            // offset is 8 or 14, never zero, so shift is 0; total then ends up 10
                            // or 3, never zero, and the fragment is kept for b_2.k.
                            if (offset != 0) {
                                shift = 0
                            } else {
                                shift = offset + 7
                                emptyText = fallback
                            }
                            val total: Int
                            if (Integer.parseInt(emptyText) != 0) {
                                total = shift + 10
                            } else {
                                // notifyDelayed receives the response before b_2.k is called
                                // below.
                                qrScanBridge.notifyDelayed(response)
                                total = shift + 3
                            }
                            if (total == 0) {
                                bridgeFragment = null
                            }
                            b_2.k(bridgeFragment, callback)
                        } else {
                            // Empty-text path: the same two-entry shape, with keys built from
                            // other k_2.j1 arguments and an empty string in place of the scanned
                            // value.
                            val response = JSONObject()
                            val nameBase = k_2.i1()
                            val statusName = k_2.j1(3, if (nameBase * 5 % nameBase != 0) d_2.C(51, "") else "")
                            val statusBase = k_2.i1()
                            response.put(
                                statusName,
                                k_2.j1(165, if (statusBase * 2 % statusBase != 0) d_2.C(78, "") else "")
                            )
                            val valueBase = k_2.i1()
                            response.put(
                                k_2.j1(6, if (valueBase * 3 % valueBase != 0) d_2.C(28, "") else ""),
                                ""
                            )
                            val firstBase: Int = if (Integer.parseInt("") != 0) {
                                1
                            } else {
                                k_2.i1()
                            }
                            val prefix = if (firstBase * 4 % firstBase != 0) d_2.C(87, "") else ""
                            val step: Int
                            if (Integer.parseInt("") != 0) {
                                step = 6
                            } else {
                                k_2.j1(-91, prefix)
                                step = 11
                            }
                            val secondBase: Int
                            val factor: Int
                            // step is 6 or 11, both non-zero, so factor becomes 3 and secondBase
                            // comes from k_2.i1.
                            if (step != 0) {
                                secondBase = k_2.i1()
                                factor = 3
                            } else {
                                factor = 1
                                secondBase = 1
                            }
                            var label: String = if (factor * secondBase % secondBase != 0) {
                                d_2.C(27, "")
                            } else {
                                ""
                            }
                            if (Integer.parseInt("") != 0) {
                                fallback = ""
                                keyIndex = 9
                            } else {
                                label = k_2.j1(166, label)
                            }
                            // keyIndex is 3 or 9 here, never zero, so emptyText is not replaced by
                            // fallback.
                            if (keyIndex == 0) {
                                emptyText = fallback
                            }
                            if (Integer.parseInt(emptyText) == 0) {
                                qrScanBridge.notifyDelayed(response)
                            }
                            // b_2.k runs whether or not notifyDelayed was reached above, receiving
                            // the fragment and callback read before the branch.
                            b_2.k(bridgeFragment, callback)
                        }
                    }
                }
            }
        }
    }

}
