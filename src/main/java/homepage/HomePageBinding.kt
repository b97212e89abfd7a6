/*
 * Binds the home page layout by finding the status bar background, the toolbar view and the
 * accounts widget under the root, and fails on the first one that is absent.
 */
package homepage

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.banking.R
import com.banking.accounts.ui.AccountsWidget
import com.banking.home.ui.HomePageToolbar

/**
 * View binding of activity_home_page: the status bar background, the toolbar and the accounts
 * widget.
 */
class HomePageBinding(
    val root: View,
    val rlStatusBarBg: ImageView,
    val viewToolbar: HomePageToolbar,
    val accountsWidget: AccountsWidget
) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): HomePageBinding {
            // Typed lookup shared by the three views; its error names the missing ID by resource
            // name, not by number.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return HomePageBinding(rootView, find(R.id.rl_status_bar_bg), find(R.id.view_toolbar), find(R.id.accounts_widget))
        }
    }
}
