/*
 * Binds the landing page layout by finding its single landing page view under the root. The ID
 * comes from the landing page library's resources, and a missing view throws with that ID's
 * resource name.
 */
package landingbinding

import android.view.View
import androidx.viewbinding.ViewBindings
import com.banking.bankinglibrary.landingpage.R
import com.banking.landingpage.views.LandingPageView

/**
 * View binding of activity_landing_page: the root and its landing page view.
 */
class LandingPageBinding(val root: View, val landingPageView: LandingPageView) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): LandingPageBinding {
            val landingPageView = ViewBindings.findChildViewById<LandingPageView>(rootView, R.id.landing_page_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.landing_page_view)
                )
            return LandingPageBinding(rootView, landingPageView)
        }
    }
}
