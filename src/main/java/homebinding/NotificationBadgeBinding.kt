/*
 * Binds the toolbar's message icon and notification badge by finding three child views under a
 * given root by ID and wrapping them, with the badge's red dot in its own nested counter binding.
 * The missing helper builds the error that this binding and ToolbarBinding throw when a required
 * view is absent.
 */
package homebinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.banking.R

/**
 * View binding of the toolbar's message icon with its notification badge.
 */
class NotificationBadgeBinding(
    val notificationBadgeLayout: LinearLayout,
    val messageIcon: ImageView,
    val counter: CounterBinding
) {

    /** The badge counter: a red dot with the count. */
    class CounterBinding(val redDot: TextView)

    companion object {
        @JvmStatic
        fun bind(rootView: View): NotificationBadgeBinding {
            // Each lookup throws at once on the first missing ID, so a returned binding always
            // holds all three views.
            val layout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.notification_badge)
                ?: throw missing(rootView, R.id.notification_badge)
            val messageIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.message_icon)
                ?: throw missing(rootView, R.id.message_icon)
            val redDot = ViewBindings.findChildViewById<TextView>(rootView, R.id.red_dot)
                ?: throw missing(rootView, R.id.red_dot)
            return NotificationBadgeBinding(layout, messageIcon, CounterBinding(redDot))
        }

        internal fun missing(rootView: View, id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
