/*
 * Tells DiffUtil how two lists of geofence logs relate. Entries count as the same item when their
 * logUuid matches, and as unchanged when five of their fields match. The adapter builds this
 * callback from its current list and the incoming one, and uses it only for a single calculateDiff
 * call.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import androidx.recyclerview.widget.DiffUtil
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO

class PulsateGeofenceLogDiffUtilCallback internal constructor(
    private val mOldItems: List<PulsateGeofenceLogDBO?>,
    private val mNewItems: List<PulsateGeofenceLogDBO?>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return mNewItems!!.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldGeofenceLog = mOldItems[oldItemPosition]
        val newGeofenceLog = mNewItems!![newItemPosition]
        // A null entry in either list, or a null new list, throws here through !!.
        return oldGeofenceLog!!.logUuid == newGeofenceLog!!.logUuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldGeofenceLog = mOldItems[oldItemPosition]
        val newGeofenceLog = mNewItems!![newItemPosition]
        // geofenceGuid, geofenceEventDetails and isExpanded are not compared, so a change in only
        // those fields does not rebind the row, and the row keeps its old text.
        return oldGeofenceLog!!.geofenceName ==
            newGeofenceLog!!.geofenceName && oldGeofenceLog.geofenceEvent ==
            newGeofenceLog.geofenceEvent && oldGeofenceLog.geofenceEventTime ==
            newGeofenceLog.geofenceEventTime && oldGeofenceLog.geofenceEventStatus ==
            newGeofenceLog.geofenceEventStatus && oldGeofenceLog.geofenceEventStatusMessage ==
            newGeofenceLog.geofenceEventStatusMessage
    }
}
