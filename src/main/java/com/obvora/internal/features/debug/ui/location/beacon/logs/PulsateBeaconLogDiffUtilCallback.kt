/*
 * Tells DiffUtil how two lists of beacon log rows differ. Rows are matched by logUuid, and a
 * matched row counts as changed when its beacon identifiers, event or event time differ.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

class PulsateBeaconLogDiffUtilCallback(
    private val mOldItems: List<PulsateBeaconLogDBO>,
    private val mNewItems: List<PulsateBeaconLogDBO>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return mNewItems.size
    }

    /**
     * Identity is logUuid alone, so a row keeping its id is the same item even if every other
     * field changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldDbo: PulsateBeaconLogDBO = mOldItems[oldItemPosition]
        val newDbo: PulsateBeaconLogDBO = mNewItems[newItemPosition]
        return oldDbo.logUuid == newDbo.logUuid
    }

    /**
     * Only uuid, major, minor, event and event time are compared, so a change to just the status,
     * details or isExpanded leaves the row unchanged and it is not rebound. For example, equal
     * uuids with event times 100 and 200 give false, and DiffUtil rebinds that row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldDbo: PulsateBeaconLogDBO = mOldItems[oldItemPosition]
        val newDbo: PulsateBeaconLogDBO = mNewItems[newItemPosition]
        var equals: Boolean = oldDbo.beaconUuid == newDbo.beaconUuid
        if (oldDbo.beaconMajor != newDbo.beaconMajor) {
            equals = false
        }
        if (oldDbo.beaconMinor != newDbo.beaconMinor) {
            equals = false
        }
        if (oldDbo.beaconEvent != newDbo.beaconEvent) {
            equals = false
        }
        if (oldDbo.beaconEventTime != newDbo.beaconEventTime) {
            equals = false
        }
        return equals
    }
}
