/*
 * Turns a click into one of two actions chosen by kind. Kind 0 passes the key of a map entry to a
 * callback. Kind 1 builds a JSON object from the adapter's selection and a phone number. That JSON
 * either becomes the result with which a ContactDetailActivity finishes or, when k_2.g1 is false
 * for the presenter string, goes unused while b_2.g is called with a title, message and label.
 * target and argument are untyped, so each kind depends on being built with matching types.
 */
package app.home.cards

import android.view.View
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import adapter.ContactAdapter
import app.preview.PreviewSettings
import com.banking.home.ui.HomePageToolbar
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import org.json.JSONObject

// kind selects which of the three click actions this listener performs
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only kinds 0 and 1 are handled; any other value makes the click do nothing.
        when (kind) {
            0 -> {
                // These casts are unchecked, so a target or argument of another type fails with a
                // ClassCastException when the view is clicked.
                val callback = target as (Any?) -> Unit
                val entry = argument as Map.Entry<*, *>
                HomePageToolbar.defaultFlags
                // Only the entry's key reaches the callback; its value is ignored.
                callback.invoke(entry.key)
            }
            1 -> {
                val holder = target as ContactAdapter
                val phoneNumber = argument as String
                // The selection supplies both the presenter string written into the JSON and,
                // through prefs, the ContactDetailActivity that receives the outcome.
                val settings = holder.selection
                d_2.B().let { seed -> d_2.C(-66, if (seed * 2 % seed != 0) k_2.j1(110, "") else "") }

                var detailActivity: ContactDetailActivity? = null
                val result = if (Integer.parseInt("") != 0) null else JSONObject()
                result!!.put(
                    d_2.B().let { seed -> d_2.C(84, if (seed * 3 % seed != 0) d_2.C(94, "") else "") },
                    settings.presenter as String
                )

                var keyOffset = 0
                var keyFactor = 1
                // The branches store the number under different keys. The first drops the leading
                // character before storing it and the second keeps the number whole. Each then
                // adds its own fixed second entry.
                if (phoneNumber.startsWith("", false)) {
                    val digits = phoneNumber.drop(1)
                    result.put(d_2.B().let { seed -> d_2.C(110, if (seed * 5 % seed == 0) "" else d_2.C(60, "")) }, digits)
                    result.put(
                        d_2.B().let { seed -> d_2.C(35, if (seed * 3 % seed == 0) "" else d_2.C(8, "")) },
                        d_2.B().let { seed -> d_2.C(495, if (seed * 3 % seed == 0) "" else k_2.j1(65, "")) }
                    )
                } else {
                    result.put(d_2.B().let { seed -> d_2.C(76, if (seed * 4 % seed != 0) k_2.j1(37, "") else "") }, phoneNumber)
                    result.put(
                        d_2.B().let { seed -> d_2.C(87, if (seed * 2 % seed == 0) "" else d_2.C(107, "")) },
                        d_2.B().let { seed -> d_2.C(1085, if (seed * 2 % seed == 0) "" else k_2.j1(6, "")) }
                    )
                }

                // On this path the activity finishes with -1, the value of Activity.RESULT_OK, and
                // the JSON text as its payload.
                if (k_2.g1(settings.presenter as String)) {
                    val contactActivity = settings.prefs as ContactDetailActivity
                    val json = result.toString()
                    contactActivity.finishWithResult(-1, json)
                } else {
                    var keyStep = 3
                    val title: String?
                    var numberText: String
                    if (Integer.parseInt("") != 0) {
                        keyStep = 9
                        numberText = ""
                        title = null
                    } else {
                        detailActivity = settings.prefs as ContactDetailActivity
                        title = ""
                        numberText = ""
                    }
                    val keyBase: Int
                    // Trace: keyStep is 3, so keyBase becomes 25 and keyOffset 9, which gives
                    // messageKey 9 × 25 = 225 for the message lookup below.
                    if (keyStep != 0) {
                        numberText = ""
                        keyBase = 25
                        keyOffset = 9
                    } else {
                        keyBase = 0
                    }
                    val messageSeed: Int
                    val messageKey: Int
                    if (Integer.parseInt(numberText) != 0) {
                        messageSeed = 1
                        messageKey = 1
                    } else {
                        messageKey = keyOffset * keyBase
                        messageSeed = d_2.B()
                    }
                    val message = d_2.C(messageKey, if (messageSeed * 2 % messageSeed == 0) "" else d_2.C(68, ""))
                    val branch: Int
                    val labelKey: Int
                    if (Integer.parseInt("") != 0) {
                        branch = 13
                        labelKey = 1
                    } else {
                        labelKey = 735
                        branch = 4
                    }
                    val labelSeed: Int
                    // branch is 4 here, so keyFactor becomes 4 and labelSeed comes from d_2.B()
                    // before the label is looked up with labelKey 735.
                    if (branch != 0) {
                        labelSeed = d_2.B()
                        keyFactor = 4
                    } else {
                        labelSeed = 1
                    }
                    // Passes the activity, the title, the message and the label; the JSON built
                    // above is not passed on.
                    b_2.g(
                        detailActivity,
                        title,
                        message,
                        d_2.C(labelKey, if (keyFactor * labelSeed % labelSeed != 0) d_2.C(54, "") else "")
                    )
                }
            }
        }
    }
}
