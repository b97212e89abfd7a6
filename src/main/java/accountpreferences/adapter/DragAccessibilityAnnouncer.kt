/*
 * Speaks accessibility announcements for drag-and-drop reordering: grab, move and drop. Each
 * message uses the text from descriptions when it is non-blank, otherwise a string resource.
 * Positions are spoken 1-based, so position 0 is announced as "… 1".
 */
package accountpreferences.adapter

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import app.accounts.preferences.AccountPreferencesModel
import app.core.AmountAccessibilityUtils
import com.banking.settings.R
import dragtouch.ItemDragListener

class DragAccessibilityAnnouncer(val context: Context) : ItemDragListener {
    /**
     * Optional per-screen wording. When this is null, or a description in it is blank, every
     * announcement uses the default resource.
     */
    var descriptions: AccountPreferencesModel? = null

    override fun onDragCleared() {}

    override fun announceDroppedAt(position: Int) {
        val defaultDescription = context.resources.getString(R.string.drop_at_index_description)
        val description = if (descriptions?.dropDescription.isNullOrBlank()) {
            defaultDescription
        } else {
            descriptions?.dropDescription!!
        }
        AmountAccessibilityUtils.announce(context, "$description ${position + 1}")
    }

    override fun announceMovedTo(position: Int) {
        val defaultDescription = context.resources.getString(R.string.moved_to_index_description)
        val description = if (descriptions?.moveDescription.isNullOrBlank()) {
            defaultDescription
        } else {
            descriptions?.moveDescription!!
        }
        AmountAccessibilityUtils.announce(context, "$description ${position + 1}")
    }

    override fun onDragStateChanged(state: Int) {
        // Only entering the drag state is announced. Swipe and idle states say nothing.
        if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            val defaultDescription = context.resources.getString(R.string.drag_grab_description)
            val description = if (descriptions?.dragGrabDescription.isNullOrBlank()) {
                defaultDescription
            } else {
                descriptions?.dragGrabDescription!!
            }
            AmountAccessibilityUtils.announce(context, description)
        }
    }
}
