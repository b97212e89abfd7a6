/*
 * Routes bottom navigation selections and one kind of activity result back to their owners.
 * Selections go to an IFSActivityController and are compared against the static selectedNavId, so
 * picking the current item again only returns true. Kind 1 results add an entry to the contacts
 * bridge's result JSON, start its background task and pass the fragment and evaluate callback to
 * b_2.k, but only when b_2.q accepts the host context.
 */
package com.banking.bankinglibrary.controller

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k_2
import androidx.window.layout.b_2
import app.bridge.ContactsBridge
import com.banking.bankinglibrary.utils.Utils
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.android.material.navigation.NavigationBarView
import org.json.JSONObject

/**
 * Target must be an IFSActivityController for navigation events and a ContactsBridge for kind 1
 * results.
 */
class ResponseDispatcher : NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val activityController: IFSActivityController = target as IFSActivityController
        // The id is static, so it is shared across instances. It is updated before the controller
        // is notified, which means a nested selection of the same item is ignored.
        if (IFSActivityController.selectedNavId != menuItem.itemId) {
            IFSActivityController.selectedNavId = menuItem.itemId
            // Cleared on each real change of selected item, never on a reselection.
            Utils.whileReback = false
            activityController.onNavItemSelected(menuItem)
        }
        // Returning true lets the bar show the item as selected even when it was already current.
        return true
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                val bridge: ContactsBridge = target as ContactsBridge
                val fragment: BridgeFragment = bridge.bridgeFragment
                val hostContext = fragment.requireContext()
                // Nothing is written, started or handed over unless this check passes.
                if (b_2.q(hostContext)) {
                    val resultJson: JSONObject = bridge.resultJson
                    val keySeed = k_2.i1()
                    val key = k_2.j1(65, if (4 * keySeed % keySeed == 0) "" else k_2.j1(13, ""))
                    val valueSeed = k_2.i1()
                    val value = k_2.j1(107, if (4 * valueSeed % valueSeed == 0) "* !!855" else k_2.j1(90, ""))
                    // The entry is added before the background task starts and before the callback
                    // is passed on.
                    resultJson.put(key, value)
                    bridge.startBackgroundTask()
                    b_2.k(fragment, bridge.evaluateCallback)
                }
            }

            else -> {
                // Only kind 1 is handled; built with any other kind, every result throws.
                throw NullPointerException()
            }
        }
    }
}
