/*
 * Builds the device's contact list from two content-provider passes: phone numbers first, then
 * e-mail addresses. Rows are merged by contact id into one JSON object per contact, holding a name
 * and phones and emails arrays. The merged list is serialised as a JSON array string. That string
 * is posted to the main looper inside a TalkActionRunnable, together with the task and the item
 * list.
 */
package app.bridge

import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the device's contacts (name, phone numbers, e-mail addresses) off the main thread and hands them, as a
 * JSON array, to the page's [callback] on the main thread.
 */
class BackgroundTask(val fragment: BridgeFragment, val callback: (String) -> Unit) : Runnable {

    override fun run() {
        val resolver = fragment.requireContext().contentResolver
        // A LinkedHashMap keeps contacts in the order of their first row. Keying by id lets the
        // e-mail pass reuse contacts made by the phone pass.
        val contacts = LinkedHashMap<String, JSONObject>()
        // A null cursor skips this pass, and use closes the cursor even if reading throws.
        resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Indexes 0, 1 and 2 follow the projection: id, name, number. For example, two
                // rows for id 7 with numbers 555 and 556 give one contact with phones
                // ["555","556"].
                contactFor(contacts, cursor.getString(0), cursor.getString(1)).getJSONArray("phones").put(cursor.getString(2))
            }
        }
        resolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A contact with only e-mail rows is created here and keeps an empty phones array.
                contactFor(contacts, cursor.getString(0), cursor.getString(1)).getJSONArray("emails").put(cursor.getString(2))
            }
        }
        val items = contacts.values.toList()
        val result = Ref.ObjectRef<String>()
        result.element = JSONArray(items).toString()
        Handler(Looper.getMainLooper()).post(TalkActionRunnable(this, items, result, 0))
    }

    private fun contactFor(contacts: MutableMap<String, JSONObject>, id: String, name: String?): JSONObject =
        contacts.getOrPut(id) {
            // A null name becomes an empty string. The first row's name for an id is kept, and
            // names on later rows are ignored.
            JSONObject().put("name", name ?: "").put("phones", JSONArray()).put("emails", JSONArray())
        }
}
