package prompt

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.activity.n_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.AppRatingManager
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.utils.Utils

/** The store rating prompt of the accounts screen, shown when a rating request is pending. */
class PromptHelper {
    companion object {
        @JvmStatic
        fun shouldShowPrompt(): Boolean =
            n_2.p(FISpecificConfiguration::class.java).appRatings.isEnabled &&
                AppRatingManager.getInstance(Utils.appContext).pendingRating

        /** Asks for a rating; OK opens the app's store page. The request counts as served either way. */
        @JvmStatic
        fun showPrompt(controller: IFSActivityController?) {
            controller ?: return
            val manager = AppRatingManager.getInstance(controller)
            manager.pendingRating = false
            manager.RatingTask().execute()
            manager.dialog = AlertDialog.Builder(controller)
                .setTitle(R.string.app_rating_prompt_title)
                .setMessage(R.string.app_rating_prompt_message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    controller.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + controller.packageName))
                    )
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
