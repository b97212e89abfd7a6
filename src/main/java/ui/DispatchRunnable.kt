/*
 * Runs one of two UI actions chosen by kind, casting target and payload to the types that action
 * needs. Kind 1 reads the visitor code field as an integer and then accepts a screen-sharing
 * request. Kind 2 builds a string from fixed literals, results of the k_2 calls and the payload
 * suffix, then passes it to the bridge's jsEvaluator in one call. Any other kind does nothing.
 */
package ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.k_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.GliaVisitorCodeActivity
import app.bridge.PhotoPickerBridge
import screensharing.ScreenSharingRequest

class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as GliaVisitorCodeActivity
                val screenSharingRequest = payload as ScreenSharingRequest
                // parseInt throws NumberFormatException on non-numeric text, so accept is reached
                // only when the field parses as an integer.
                Integer.parseInt(activity.findViewById<TextView>(R.id.visitor_code).text.toString())
                screenSharingRequest.accept()
            }
            2 -> {
                // Builds the message from encoded fragments and passes it to the bridge callback.
                val bridge = target as PhotoPickerBridge
                val suffix = payload as String
                var builder: StringBuilder? = null
                val step: Int
                val callback: ((String) -> Unit)?
                if (Integer.parseInt("0") != 0) {
                    step = 11
                    callback = null
                } else {
                    builder = StringBuilder()
                    callback = bridge.jsEvaluator
                    step = 14
                }
                var multiplier = 1
                val modulus: Int
                val factor: Int
                if (step != 0) {
                    modulus = k_2.i1()
                    factor = 3
                } else {
                    modulus = 1
                    factor = 1
                }
                // For any nonzero modulus, factor * modulus % modulus is zero, e.g. modulus 7
                // gives 21 % 7 = 0, so the second literal is chosen.
                var prefix: String = if (factor * modulus % modulus != 0) {
                    k_2.j1(17, "GU+stQAkzYYs|I/gc0ZcdAkr@MA\u007flY:{s\u007fEnvld%")
                } else {
                    "olbcrpqxD}ycw1aktrjp:!%"
                }
                val nextStep: Int
                var flag: String
                // The else branch runs again, so prefix goes through k_2.j1 and flag becomes "38".
                if (Integer.parseInt("0") != 0) {
                    nextStep = 15
                    flag = "0"
                } else {
                    prefix = k_2.j1(-116, prefix)
                    nextStep = 13
                    flag = "38"
                }
                // nextStep is 13, so prefix and then suffix are appended, and flag is set back to
                // "0".
                if (nextStep != 0) {
                    builder!!.append(prefix)
                    builder.append(suffix)
                    flag = "0"
                }
                val secondModulus: Int
                // flag is "0" here, so secondModulus comes from k_2.i1 and multiplier becomes 2.
                if (Integer.parseInt(flag) != 0) {
                    secondModulus = 1
                } else {
                    secondModulus = k_2.i1()
                    multiplier = 2
                }
                // Same test with multiplier 2: a nonzero secondModulus leaves remainder zero, so
                // the literal ending is kept.
                val ending = if (multiplier * secondModulus % secondModulus != 0) {
                    k_2.j1(40, "\ud835\ude8b")
                } else {
                    "3h?"
                }
                // The last piece is ending passed through k_2.j1.
                callback!!.invoke(
                    builder!!.append(if (Integer.parseInt("0") == 0) k_2.j1(20, ending) else ending)
                        .toString()
                )
            }
        }
    }
}
