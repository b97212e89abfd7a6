/*
 * Implements a View.OnClickListener that runs one of four click actions picked by kind: a
 * link-model callback, a link handler, the account preferences edit button, or a snackbar action.
 * Each kind casts target and argument to its own types. A mismatched target or argument throws
 * ClassCastException at click time, and any other kind does nothing.
 */
package app.accounts.ui

import tracking.AnalyticsTracker
import android.view.View
import android.widget.TextView
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.google.android.material.snackbar.Snackbar
import links.LinkHandler
import models.ActionLinkModel

// kind selects which captured click action runs
class ControlClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val onActionLinkSelected = target as (actionLinkModel: ActionLinkModel) -> Unit
                val actionLinkModel = argument as ActionLinkModel
                onActionLinkSelected.invoke(actionLinkModel)
                return
            }
            1 -> {
                // The argument string is handed to the listener unchanged.
                val linkListener = target as LinkHandler.Listener
                val link = argument as String
                linkListener.onLinkClicked(link)
                return
            }
            2 -> {
                val accountPreferencesController = target as AccountPreferencesController
                val editButton = argument as TextView
                // The label is read before toggleEditMode, because that call may change the
                // button text.
                val buttonText = editButton.text?.toString()
                val presenter = accountPreferencesController.presenter
                // With no presenter nothing happens: edit mode is not toggled and no event is
                // sent.
                if (presenter != null) {
                    presenter.toggleEditMode()
                    val editLabel = accountPreferencesController.getString(com.banking.settings.R.string.account_preferences_button_edit)
                    // The edit event is tracked only when the label read before toggling equals
                    // the edit string; any other label toggles without tracking. setSource, track
                    // and send run in that order.
                    if (buttonText == editLabel) {
                        AnalyticsTracker.setSource(accountPreferencesController)
                        AnalyticsTracker.track(IfsAppEvent.TRACK_ACCOUNT_PREFERENCES_TAP_EDIT)
                        AnalyticsTracker.send()
                    }
                }
                return
            }
            3 -> {
                val snackbar = target as Snackbar
                val onClickListener = argument as View.OnClickListener
                onClickListener.onClick(view)
                // The wrapped listener runs first, then the snackbar is dismissed.
                snackbar.dismiss()
                return
            }
        }
    }
}
