package adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.preview.PreviewSettings
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity

/**
 * The phone numbers and e-mail addresses of one contact; a tapped row is handed back to the page
 * as the chosen value. [selection] holds the contact's name and the detail screen.
 */
class ContactAdapter(
    context: Context,
    val entries: ArrayList<String>,
    val selection: PreviewSettings
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, entries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent)
        val value = entries[position]
        row.setOnClickListener {
            (selection.prefs as ContactDetailActivity).finishWithResult(Activity.RESULT_OK, value)
        }
        return row
    }
}
