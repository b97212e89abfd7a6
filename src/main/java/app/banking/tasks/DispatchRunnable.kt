/*
 * Runs one of several actions chosen by an integer kind, casting the untyped target to the class
 * that action needs. Any kind other than those listed does nothing. Kind 5 sends a step-up
 * authentication screen back to login, kind 6 asks a ZelleFragment to request a token, and kind 8
 * swaps a registration screen's shimmer placeholder for its real view. If the target is not the
 * expected type, the cast throws.
 */
package app.banking.tasks

import android.content.Intent
import androidx.appcompat.widget.b1_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment
import com.banking.bankinglibrary.activities.fragment.StepUpAuthenticationFragment
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.controller.BaseFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import session.SessionManager

class DispatchRunnable(
    private val target: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {

            1 -> {
                b1_2.h(target)
                throw NullPointerException()
            }

            5 -> {
                val fragment = target as StepUpAuthenticationFragment
                // For kind 5 nothing happens unless one of these two flags is set.
                if (SessionManager.getInstance().tooManyAttempts || BaseLoginFragment.preLoginPending) {

                    val context = fragment.appContext
                    // The login intent always carries the flag, and it carries the localized
                    // message only when the label is found and its text is non-empty.
                    val intent = Intent(context, LoginActivity::class.java).apply {
                        putExtra("too_many_attempts", true)
                        Utils.getLocalizationLabel(Utils.getResourceKey(R.string.multiple_invalid_login_attempts))?.let {
                            if (it.string.isNotEmpty()) {
                                putExtra("too_many_attempts_error", it.string)
                            }
                        }
                    }
                    // The intent is stored on the fragment before the logout and restart calls
                    // below, so it is already set when they run.
                    fragment.restartIntent = intent

                    // The logout redirect runs only while a session is active, but the restart
                    // runs in both cases.
                    if (BaseFragment.isSessionActive()) {
                        fragment.handleLogoutRedirect(true, true)
                    }

                    fragment.restartApplication()
                }
            }

            6 -> ZelleFragment.requestToken(target as ZelleFragment)

            8 -> {
                val controller = target as CryptoRegistrationController

                // Hide shimmer
                controller.activityBinding.shimmer.shimmerLayout.stopShimmer()
                controller.activityBinding.shimmer.rootView.visibility = android.view.View.GONE

                // Show actual view
                controller.activityBinding.registrationView.visibility = android.view.View.VISIBLE
            }
        }
    }
}
