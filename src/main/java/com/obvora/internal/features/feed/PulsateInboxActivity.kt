/*
 * Hosts the navigation host fragment and drives it from live data in the inbox view model.
 * `createIntent` packs the launch extras, and `onCreate` forwards them to `loadFragment` once an
 * authorized user record arrives. Destination ids emitted by that view model are navigated to, and
 * alert messages are shown in a dialog. Back and Up are overridden: Back finishes the activity
 * when nothing is left to pop, and Up either rebuilds a task stack through `NavDeepLinkBuilder` or
 * pops the current destination.
 */
package com.obvora.internal.features.feed

import android.app.Activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.obvora.R
import com.obvora.databinding.ActivityInboxBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel

/**
 * Activity responsible for displaying Pulsate's Inbox to SDK parent apps
 */
class PulsateInboxActivity : AppCompatActivity() {

    companion object {

        /**
         * Builds the intent from the application context, so `FLAG_ACTIVITY_NEW_TASK` is required
         * to start it outside an activity, while `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing
         * instance by clearing activities above it. The four extras are later handed to
         * `loadFragment` as the intent's extras bundle.
         */
        @JvmStatic
        fun createIntent(
            startActivity: String?,
            guid: String?,
            expiry: String?,
            ctaOrigin: PulsateConstants.CTAOrigin?
        ): Intent {
            val applicationContext = PulsateProvider.getDI().application()
            val pulsateInboxActivityIntent = Intent(
                applicationContext,
                PulsateInboxActivity::class.java
            )
            pulsateInboxActivityIntent.putExtra("PULSATE_ACTIVITY_NAME", startActivity)
            pulsateInboxActivityIntent.putExtra("PULSATE_GUID", guid)
            pulsateInboxActivityIntent.putExtra("PULSATE_EXPIRY", expiry)
            pulsateInboxActivityIntent.putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
            pulsateInboxActivityIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return pulsateInboxActivityIntent
        }
    }

    /**
     * Set in `onCreate` and cleared in `onDestroy`, so it is non-null only between those two
     * calls.
     */
    private var mBinding: ActivityInboxBinding? = null
    private val mViewModel: PulsateInboxViewModel by viewModels()
    private val mFeedViewModel: PulsateFeedViewModel by viewModels()

    override fun onBackPressed() {
        // Finishes with a transition only when this activity is the task's root and neither the
        // nav host's child manager nor the activity's fragment manager holds any back stack
        // entries; otherwise the default back handling pops or finishes.
        val navHost = supportFragmentManager
            .findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?
        if (isTaskRoot
            && navHost != null
            && navHost.childFragmentManager.backStackEntryCount == 0
            && supportFragmentManager.backStackEntryCount == 0
        ) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityInboxBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)

        mViewModel.pulsateUserDataLiveData.observe(
            this
        ) { userDataDBO: PulsateUserDataDBO? ->
            if (userDataDBO == null) {
                // Nothing loads until a non-null user record arrives that is flagged as
                // authorized; each later emission that passes these checks calls `loadFragment`
                // again with the same extras.
                return@observe
            }
            if (!userDataDBO.isAuthorized) {
                return@observe
            }
            intent?.let {
                // An intent re-delivered from the recents screen still carries its original
                // extras, so it is skipped rather than replaying that content.
                if (it.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
                    return@observe
                }
                mViewModel.loadFragment(it.extras)
            }
        }

        mViewModel.alertMessageLiveData.observe(this) { alertMessage: String? ->
            if (!alertMessage.isNullOrEmpty()) {
                // The positive button has an empty listener, so tapping it only dismisses the
                // dialog.
                AlertDialog.Builder(this)
                    .setTitle("Notification Error")
                    .setMessage(alertMessage)
                    .setPositiveButton(android.R.string.ok) { dialog: DialogInterface?, which: Int -> }
                    .show()
            }
        }

        mViewModel.navigationDestinationLiveData.observe(
            this
        ) { destinationId: Int? ->
            if (destinationId == null) {
                return@observe
            }

            // Finding the controller or navigating to an id the graph does not contain throws, and
            // the exception is logged instead of crashing the activity.
            try {
                val navController =
                    Navigation.findNavController(this, R.id.pulsate_nav_host_fragment)

                navController.navigate(destinationId)
            } catch (t: Exception) {
                PulsateProvider.logError(null, t)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        val controller = Navigation.findNavController(
            this, R.id.pulsate_nav_host_fragment
        )
        // Graph entries are excluded from the count, so a result of one means only a single real
        // destination remains on the back stack.
        if (controller.currentBackStack.value.count { it.destination !is NavGraph } == 1) {
            val activity: Activity? = this
            val navIds = activity?.intent?.extras?.getIntArray(NavController.KEY_DEEP_LINK_IDS)
            // Without deep link ids, Up climbs the graph hierarchy. For example, if X is the start
            // of G1 and G1 is the start of G0, the loop reaches a null parent and returns false.
            // If a graph's start is not the current child, a new stack is launched ending at that
            // graph.
            if (navIds == null) { //no deep link
                val childDest: NavDestination = controller.currentDestination!!
                var childDestId = childDest.id
                var graph: NavGraph? = childDest.parent
                // Walk up the graph hierarchy until a parent whose start destination is not the child
                while (graph != null) {
                    val parent = graph.parent
                    if (graph.startDestinationId != childDestId) {
                        val args = Bundle()
                        if (activity != null && activity.intent != null
                            && activity.intent!!.data != null
                        ) {
                            // The current intent and any arguments matched from its data are
                            // passed along, so the relaunched destination receives the same deep
                            // link arguments.
                            args.putParcelable(
                                NavController.KEY_DEEP_LINK_INTENT, activity.intent
                            )
                            val destination = controller.graph.matchDeepLink(
                                NavDeepLinkRequest(activity.intent)
                            )
                            if (destination != null) {
                                args.putAll(destination.destination.addInDefaultArgs(destination.matchingArgs))
                            }
                        }
                        val b = NavDeepLinkBuilder(this).setGraph(controller.graph)
                        val navId = graph.id
                        b.setDestination(navId, null)
                        b.setArguments(args)
                        // The rebuilt stack starts as a new task, and this activity finishes so it
                        // does not remain behind it.
                        b.createTaskStackBuilder().startActivities()
                        // End intent/action provided on start destination
                        activity?.finish()
                        return true
                    }
                    childDestId = graph.id
                    graph = parent
                }
                return false
            } else {
                // Deep link branch. For ids [A, B, C], C is removed as the leaf and the remaining
                // [A, B] become the stack to relaunch. If C is a graph, its start destination is
                // compared with the current destination instead of C itself.
                if (navIds.isNotEmpty()) {
                    val intent = activity!!.intent
                    val extras: Bundle = intent.extras!!
                    val deepLink: IntArray? =
                        extras.getIntArray(NavController.KEY_DEEP_LINK_IDS)
                    val deepLinkIds = deepLink!!.toMutableList()
                    val deepLinkArgs =
                        extras.getParcelableArrayList<Bundle>(NavController.KEY_DEEP_LINK_ARGS)
                    // The leaf is where Up starts; the stack above it is what Up relaunches
                    val previousDestination = deepLinkIds.removeLast()
                    val previousArgs = deepLinkArgs?.removeLast()

                    // A one-entry deep link leaves nothing above the leaf to relaunch.
                    if (deepLinkIds.isEmpty()) {
                        return false
                    }
                    val graph = controller.graph.findNode(previousDestination)
                    val previousDestinationId = when (graph) {
                        is NavGraph -> {
                            graph.findStartDestination().id
                        }
                        else -> {
                            previousDestination
                        }
                    }
                    // Up is handled here only when the user is still on the leaf the deep link
                    // opened; after navigating elsewhere, false lets the caller fall back.
                    if (controller.currentDestination?.id != previousDestinationId) {
                        return false
                    } else {
                        val b: NavDeepLinkBuilder = NavDeepLinkBuilder(this).setGraph(controller.graph)
                        val args = bundleOf(NavController.KEY_DEEP_LINK_INTENT to intent)
                        val flags: Bundle? =
                            extras.getBundle(NavController.KEY_DEEP_LINK_EXTRAS)
                        if (flags != null) {
                            args.putAll(flags)
                        }
                        b.setArguments(args)

                        for ((idx,destinationId) in deepLinkIds.withIndex()) {
                            // Arguments are indexed in parallel with the ids, since the last
                            // element was removed from both lists.
                            val destinationArgs: Bundle? = deepLinkArgs?.get(idx)
                            b.addDestination(destinationId, destinationArgs)
                        }

                        b.createTaskStackBuilder().startActivities()
                        activity.finish()
                    }
                    return true
                } else return false

            }
        } else if (controller.currentBackStack.value.isEmpty()) {
            return false
        } else {
            // Pops the current destination inclusively without saving its state, and reports
            // whether anything was removed.
            val popped = controller.popBackStack(controller.currentDestination!!.id, true, false)
            return popped
        }
    }
}
