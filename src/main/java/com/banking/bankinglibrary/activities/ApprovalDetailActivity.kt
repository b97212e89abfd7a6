package com.banking.bankinglibrary.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import navigation.HomeNavigator
import tracking.AnalyticsTracker
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.Utils
import approvals.ApprovalRowData
import com.banking.bankinglibrary.events.DialogConfirmationEvent
import org.greenrobot.eventbus.Subscribe

/**
 * This activity displays the approval detail for either templates, users or payments.
 * The specific sub-type is determined by the value of [target]'s type.
 * @See [ApprovalRowData.type]
 */
class ApprovalDetailActivity : IFSActivityController() {

    /**
     * The work item whose details are being displayed.
     */
    private var target: ApprovalRowData? = null

    /**
     * Initializes and sets the content of the activity.
     * In addition to setting up the content, this method also initializes the [target]
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Utils is initialized before the string lookups below, which all go through it.
        Utils.initialize()
        // On first launch the target comes from the intent, after a restore from the saved bundle;
        // both use the same key as onSaveInstanceState, and it is null if absent.
        target =
                if (savedInstanceState == null) {
                    intent.getParcelableExtra(Utils.getStringById(R.string.target))
                } else {
                    savedInstanceState.getParcelable(
                            Utils.getStringById(R.string.target)
                    )
                }

        val titleRes = R.string.approval_details_title
        val titleTarget =
                when (target?.type) {
                    0 -> Utils.getStringById(R.string.payment)
                    1 -> Utils.getStringById(R.string.template)
                    2 -> Utils.getStringById(R.string.user)
                    else -> null
                }
        actionBarWrapper.setTitle(Utils.getStringForId(titleRes, titleTarget))
        // The approval detail fragment is passed as the bottom sheet fragment.
        setContentLayout(R.layout.approval_detail_activity, false, intArrayOf(R.id.fragment_approvaldetail))
    }

    /**
     * Creates the options menu that comes up at the top of the screen.
     * This method calls the super's onCreateOptionsMenu.
     *
     * @param menu inflate menu file into menu param
     * @return true if successful
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The super call builds the menu; true is returned regardless so the menu is always shown.
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Handles user selecting an option from the top app bar options menu. The back arrow
     * is handled here.
     * @param item an item from the options menu at the top of the screen
     * @return true if the home item was handled by the [HomeNavigator]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only home is handled here; every other item goes to the superclass.
            android.R.id.home -> {
                HomeNavigator.navigateHome(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called as part of the activity lifecycle when an activity is going into the background,
     * but has not (yet) been killed.
     * Ends analytics tracking and unregisters for EventBus events.
     */
    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registering in onResume, so events arrive only while the
        // activity is in the foreground.
        Utils.getEventBus().unregister(this)
        AnalyticsTracker.stopTracking()
    }

    /**
     * Called when the activity starts interacting with the user.
     * This is an indicator that the activity became active and ready to receive input.
     * Method registers for EventBus and begins analytics tracking.
     */
    override fun onResume() {
        super.onResume()
        Utils.getEventBus().register(this)
        // Tracking starts again on every resume, so the detail state is reported each time the
        // screen returns.
        AnalyticsTracker.startTracking(this@ApprovalDetailActivity)
        // No state is tracked for a missing target or an unknown type.
        when (target?.type) {
            0 -> {
                AnalyticsTracker.trackState(IfsAppState.TRACK_APPROVAL_DETAILS_PAYMENTS)
            }
            1 -> {
                AnalyticsTracker.trackState(IfsAppState.TRACK_APPROVAL_DETAILS_TEMPLATES)
            }
            2 -> {
                AnalyticsTracker.trackState(IfsAppState.TRACK_APPROVAL_DETAILS_USERS)
            }
            else -> {
            }
        }
    }

    /**
     * Calls super and saves the [target] value with the key [R.string.target].
     * @param savedInstanceState the bundle to hold data
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Saved under the key onCreate reads, so the same target comes back after the activity is
        // recreated.
        savedInstanceState.putParcelable(Utils.getStringById(R.string.target), target)
    }

    /** The dialog that tells that there is nothing to approve was confirmed: the screen closes. */
    @Subscribe
    fun onDialogConfirmation(event: DialogConfirmationEvent) {
        finish()
    }

    /**
     * Gets the active navigation item.
     * @return [StaticNavigationItem] value.
     */
    override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.BMA_APPROVAL
}
