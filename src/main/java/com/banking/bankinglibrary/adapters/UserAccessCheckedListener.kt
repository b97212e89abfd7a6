/*
 * Handles a toggle on a user access row. Switching off submits a hold request and switching on
 * submits an unhold request, both through the owning adapter's fragment. Each request carries the
 * fiid string resource, the session's fiCustomerId and the row user's id. Each toggle also logs an
 * AnalyticsTracker event and rewrites the row's status text.
 */
package com.banking.bankinglibrary.adapters

import android.widget.CompoundButton
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration.User
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
import com.banking.bankinglibrary.utils.Utils.getStringForId
import session.SessionManager.getDataStore
import tracking.AnalyticsTracker

class UserAccessCheckedListener constructor(val user: User?, val owner: UserAccessListViewAdapter, val position: Int,
                                             val holder: UserAccessListViewAdapter.ViewHolder) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val fiid = getStringForId(R.string.fiid)
        val dataStore = getDataStore()
        val fiCustomerId = dataStore.fiCustomerId
        // A null user still sends a request, with an empty user id.
        var userId = user?.userId ?: ""

        val fragment = owner.fragment
        // The row position is stored on the shared fragment before either request is submitted.
        fragment.selectedPosition = position
        when {
            !isChecked -> {
                val onHoldRequest = UserAccessHoldInfoObj().apply {
                    this.fiid = fiid
                    this.fiCustomerId = fiCustomerId
                    this.userId = userId
                }
                fragment.submitRequest(onHoldRequest)
                AnalyticsTracker.track(IfsAppEvent.USER_ACCESS_DISABLE)
                holder.statusView?.text = getStringForId(R.string.user_access_on_hold_text)
            }
            isChecked -> {
                val activeRequest = UserAccessUnholdInfoObj().apply {
                    this.fiid = fiid
                    this.fiCustomerId = fiCustomerId
                    this.userId = userId
                }
                fragment.submitRequest(activeRequest)
                AnalyticsTracker.track(IfsAppEvent.USER_ACCESS_ENABLE)
                // On re-enabling, a user whose isUserLocked() is true shows the locked text
                // instead of the active text; the label changes in this call, right after
                // submitRequest returns.
                holder.statusView?.text = if (user?.isUserLocked() == true) getStringForId(R.string.user_access_locked_text) else getStringForId(R.string.user_access_active_text)
            }
        }
    }
}
