/*
 * Binds the home page toolbar: six views found by ID under the root, plus the notification badge
 * bound from the same root, with the root itself kept as given.
 */
package homebinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.banking.R

/**
 * View binding of homepage_toolbar.
 */
class ToolbarBinding(
    val root: View,
    val toolbar: Toolbar,
    val toolbarConstraintLayout: ConstraintLayout,
    val toolbarLogoImage: ImageView,
    val toolbarTitle: TextView,
    val logoutIcon: ImageView,
    val settingsIcon: ImageView,
    val notificationBadge: NotificationBadgeBinding
) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): ToolbarBinding {
            // The local helper takes its view type from the constructor parameter it fills, and
            // throws the badge binding's missing-view error for an absent ID.
            fun <T : View> find(id: Int): T =
                ViewBindings.findChildViewById<T>(rootView, id) ?: throw NotificationBadgeBinding.missing(rootView, id)
            // Arguments are evaluated in order and the badge is bound last, so a missing toolbar
            // view is reported before any missing badge view.
            return ToolbarBinding(
                rootView,
                find(R.id.toolbar),
                find(R.id.toolbar_constraint_layout),
                find(R.id.toolbar_logo_image),
                find(R.id.toolbar_title),
                find(R.id.logout_icon),
                find(R.id.settings_icon),
                NotificationBadgeBinding.bind(rootView)
            )
        }
    }
}
