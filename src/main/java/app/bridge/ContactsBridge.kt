/*
 * Exposes two JavaScript-callable methods that give contact data to a web page hosted in
 * BridgeFragment. getContacts reuses a stored JSON contact array while a saved timestamp plus 24
 * hours lies ahead. In that case it posts a script and then a status object to the main thread;
 * otherwise it runs BackgroundTask on a new thread. getOneContact opens the system contact picker.
 * When b_2.q rejects the context, both methods pass a launcher to b_2.h, and results return
 * through the handlers registered with the launchers.
 */
package app.bridge

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.JavascriptInterface
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import com.banking.bankinglibrary.activities.fragment.ActionCallback
import com.banking.bankinglibrary.activities.fragment.ResultDispatcher
import com.banking.bankinglibrary.activities.CallbackRouter
import com.banking.bankinglibrary.controller.AppSettingsResultHandler
import com.banking.bankinglibrary.controller.ResponseDispatcher
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import callbacks.ChooserResultHandler
import tasks.DelayedScriptTask
import utils.DateUtils
import app.util.WebViewUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ContactsBridge(
    val bridgeFragment: BridgeFragment,
    val evaluateCallback: (String) -> Unit
) : JsBridgeHandler {

    val resultJson = JSONObject()

    /**
     * Each call starts a new thread, so repeated calls from JavaScript can run several
     * BackgroundTask instances at once.
     */
    fun startBackgroundTask() {
        val backgroundTask = BackgroundTask(bridgeFragment, evaluateCallback)

        Thread(backgroundTask).start()
    }

    /**
     * All launchers are property initializers, so they register while the bridge is constructed,
     * as the Activity Result API requires; registering after the fragment has started throws.
     */
    val contactPickerLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackRouter(this, 1)::onActivityResult)
    /**
     * Posts to the main looper because JavascriptInterface methods run on a WebView background
     * thread. Equal delays on one looper run in posting order, so in getContacts this status task
     * follows the script task.
     */
    fun sendDelayedResult(resultJson: JSONObject) {
        android.os.Handler(android.os.Looper.getMainLooper())
            .postDelayed(DelayedScriptTask(3, this, resultJson), 1000L)
    }
    fun openContactPicker() {
        val pickContactIntent =
            Intent(
                d_2.C(4, ""),
                ContactsContract.Contacts.CONTENT_URI
            )
        // Picker results arrive at CallbackRouter(this, 1).
        contactPickerLauncher.launch(pickContactIntent)
    }

    val contactDetailLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChooserResultHandler(this, 3)::onActivityResult)

    val contactReadPermissionLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultDispatcher(this, 1)::onActivityResult)


    val contactWritePermissionLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), ActionCallback(this, 3)::onActivityResult)

    val contactsLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AppSettingsResultHandler(this, 1))

    val contactsResultLauncher =
        bridgeFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResponseDispatcher(this, 1))


    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
    override fun getContacts() {
        with(bridgeFragment) {
            val lookupUri = WebViewUtils.getValue(requireContext(), d_2.C(81, ""))
            if (b_2.q(requireContext())) {
                // An empty stored value skips parsing and goes to startBackgroundTask.
                if (lookupUri.isNotEmpty()) {
                    // The saved date moved forward by 24 hours
                    val dateFormat: DateFormat = SimpleDateFormat(k_2.j1(715, ""))
                    // parse throws ParseException on text that doesn't match the format, and
                    // @Throws lets it escape to the JavaScript call.
                    val getDate = dateFormat.parse(lookupUri)!!
                    val calendar = Calendar.getInstance()
                    calendar.time = getDate
                    calendar.add(Calendar.HOUR, 24)
                    val jsDateString = dateFormat.format(calendar.time)

                    // Hours and minutes left until that date
                    val currentDateString = DateUtils.currentDateString()
                    val compareFormat: DateFormat = SimpleDateFormat(k_2.j1(189, ""))
                    val remaining = arrayOfNulls<Long>(2)
                    // If either parse fails, the error is only printed, and the subtraction below
                    // uses whatever DateUtils already held.
                    try {
                        DateUtils.targetDate = compareFormat.parse(jsDateString)!!
                        DateUtils.currentDate = compareFormat.parse(currentDateString)!!
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val difference = DateUtils.targetDate.time - DateUtils.currentDate.time
                    // Whole days are split off and dropped. For a difference of 5,400,000 ms, days
                    // is 0, hours 1 and minutes 30.
                    val days = difference / 86400000L
                    val hours = (difference - days * 86400000L) / 3600000L
                    val minutes = ((difference - days * 86400000L) - hours * 3600000L).toInt() / 60000L
                    // Negative parts clamp to zero: a target one hour past gives hours -1 → 0 and
                    // minutes 0, which the check below treats as expired.
                    remaining[0] = if (hours < 0L) 0L else hours
                    remaining[1] = if (minutes < 0L) 0L else minutes

                    if (remaining[0]!! <= 0L && remaining[1]!! <= 0L) {
                        startBackgroundTask()
                        return
                    }

                    val storedContacts = WebViewUtils.getValue(requireContext(), k_2.j1(363, ""))
                    // Throws JSONException if the stored text is not a JSON array, which also
                    // escapes to the caller.
                    val contactsArray = JSONArray(storedContacts)
                    val builder = StringBuilder()
                    builder.append(k_2.j1(6, ""))
                    builder.append(contactsArray)
                    val script = builder.append(';').toString()
                    // Code 2 carries the script text and code 3 (in sendDelayedResult) carries the
                    // status object; both run one second later.
                    Handler(Looper.getMainLooper())
                        .postDelayed(DelayedScriptTask(2, this@ContactsBridge, script), 1000L)
                    val statusJson = JSONObject()
                    statusJson.put(k_2.j1(5, ""), true)
                    sendDelayedResult(statusJson)
                } else {
                    startBackgroundTask()
                }
            } else {
                // The nested lookup uses !!, so a missing entry throws NullPointerException.
                if (styleConfig.dialogMessages().containsKey(d_2.C(645, ""))) {
                    styleConfig.dialogMessages().let {
                        val messages = it[d_2.C(41, "")]!!
                        b_2.h(bridgeFragment, messages[d_2.C(101, "")].toString(), messages[d_2.C(225, "")].toString(), d_2.C(3, ""), d_2.C(55, ""), 3, contactWritePermissionLauncher)
                    }
                } else {
                    // With no configured messages, b_2.h gets empty strings and the same launcher,
                    // whose results reach ActionCallback(this, 3).
                    b_2.h(bridgeFragment, "", "", d_2.C(15, ""), d_2.C(-12, ""), 3, contactWritePermissionLauncher)
                }
            }
        }
    }
    @JavascriptInterface
    override fun getOneContact() {
        with(bridgeFragment) {
            val requireContext = requireContext()
            // Otherwise b_2.h receives contactReadPermissionLauncher, whose results reach
            // ResultDispatcher(this, 1).
            if (b_2.q(requireContext)) {
                openContactPicker()
            } else {
                if (styleConfig.dialogMessages().containsKey(k_2.j1(6, ""))) {
                    styleConfig.dialogMessages().let {
                        val messages = it[k_2.j1(1855, "")]!!
                        b_2.h(bridgeFragment, messages[k_2.j1(103, "")].toString(), messages[k_2.j1(29, "")].toString(), k_2.j1(305, ""), k_2.j1(116, ""), 3, contactReadPermissionLauncher)
                    }
                } else {
                    b_2.h(bridgeFragment, "", "", k_2.j1(5, ""), k_2.j1(3135, ""), 3, contactReadPermissionLauncher)
                }
            }
        }
    }
}
