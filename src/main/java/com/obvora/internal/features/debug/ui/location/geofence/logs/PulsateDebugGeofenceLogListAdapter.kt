/*
 * Shows geofence log entries in a RecyclerView with one row layout per entry.
 * setPulsateGeofenceLogs sorts the current and incoming lists by event time and diffs them with
 * PulsateGeofenceLogDiffUtilCallback. It then swaps in the new entries and dispatches only the
 * rows that changed. Each row's expanded state is stored on the log object itself, so a tap
 * toggles the details view and bind() restores it when a holder is reused. Long presses are pushed
 * into a subject that is read through onCopyGeofenceLogClickSubject and delivered on the main
 * thread.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import io.reactivex.rxjava3.core.Observable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.obvora.databinding.DebugGeofenceItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

class PulsateDebugGeofenceLogListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the rows currently shown, in the comparator's order. Only setPulsateGeofenceLogs
     * replaces it, and getItemCount and onBindViewHolder read it by position.
     */
    private val mPulsateGeofenceLogs: MutableList<PulsateGeofenceLogDBO> = ArrayList()
    /**
     * A PublishSubject passes on only the items emitted after a subscriber attaches, so long
     * presses made while nothing is subscribed are dropped.
     */
    private val mOnCopyGeofenceLogClickSubject =
        PublishSubject.create<PulsateGeofenceLogDBO>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DebugGeofenceItemLogBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // viewType is not checked because getItemViewType only ever returns GEOFENCE_LOG_ITEM.
        return GeofenceLogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pulsateGeofenceLogDBO = mPulsateGeofenceLogs[position]
        val viewHolder = holder as GeofenceLogViewHolder
        viewHolder.bind(pulsateGeofenceLogDBO)
        // Tapping an item toggles its details section
        viewHolder.mBinding.root.setOnClickListener {
            // The flag is written onto the log object, not the holder, so the state follows the
            // entry when holders are recycled, and bind() reapplies it.
            pulsateGeofenceLogDBO.isExpanded = !pulsateGeofenceLogDBO.isExpanded
            if (!pulsateGeofenceLogDBO.isExpanded) {
                viewHolder.mBinding.idgDetails.visibility = View.GONE
            } else {
                viewHolder.mBinding.idgDetails.visibility = View.VISIBLE
            }
        }
        // A long press copies the item, through the subject the fragment subscribes to
        viewHolder.mBinding.root.setOnLongClickListener {
            mOnCopyGeofenceLogClickSubject.onNext(pulsateGeofenceLogDBO)
            // Returning true consumes the long press, so the tap listener does not also toggle the
            // row when the finger lifts.
            true
        }
    }

    override fun getItemCount(): Int {
        return mPulsateGeofenceLogs.size
    }

    override fun getItemViewType(position: Int): Int {
        return GEOFENCE_LOG_ITEM
    }

    fun setPulsateGeofenceLogs(geofenceLogs: List<PulsateGeofenceLogDBO>) {
        // Both lists must be in the same order before diffing. Sorting the incoming list here
        // means callers may pass entries in any order.
        Collections.sort(mPulsateGeofenceLogs, GeofenceLogComparator())
        Collections.sort(geofenceLogs, GeofenceLogComparator())
        // The diff is computed synchronously on the calling thread against the old contents, so it
        // has to run before the clear below.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            PulsateGeofenceLogDiffUtilCallback(
                mPulsateGeofenceLogs,
                geofenceLogs
            )
        )
        mPulsateGeofenceLogs.clear()
        mPulsateGeofenceLogs.addAll(geofenceLogs)
        // Dispatching after the swap keeps getItemCount in step with the insert, remove and change
        // events that RecyclerView receives.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Each read builds a new chain over the same subject, and observeOn delivers every
     * long-pressed log on the Android main thread.
     */
    val onCopyGeofenceLogClickSubject: Observable<PulsateGeofenceLogDBO> get() {
        return mOnCopyGeofenceLogClickSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    class GeofenceLogViewHolder(val mBinding: DebugGeofenceItemLogBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(logItem: PulsateGeofenceLogDBO) {
            // A recycled holder still shows the previous row's visibility, so one branch or the
            // other sets it on every bind.
            if (!logItem.isExpanded) {
                mBinding.idgDetails.visibility = View.GONE
            } else {
                mBinding.idgDetails.visibility = View.VISIBLE
            }

            mBinding.idgEvent.text = logItem.readableEvent
            mBinding.idgTime.text = logItem.readableTime
            mBinding.idgName.text = String.format(
                "Name: %s",
                logItem.geofenceName
            )
            mBinding.idgGuid.text = String.format(
                "Guid: %s",
                logItem.geofenceGuid
            )
            mBinding.idgStatus.text = logItem.geofenceEventStatus
            mBinding.idgStatusMessage.text = logItem.geofenceEventStatusMessage
            mBinding.idgDetails.text = logItem.geofenceEventDetails
        }
    }

    // Orders logs by event time, newest first
    class GeofenceLogComparator :
        Comparator<PulsateGeofenceLogDBO> {
        override fun compare(
            item1: PulsateGeofenceLogDBO, item2: PulsateGeofenceLogDBO
        ): Int {
            // For example, item1 at 100 and item2 at 200 give signum(100) = 1, so item1 sorts
            // after item2. Signum limits the result to -1, 0 or 1.
            return java.lang.Long.signum(item2.geofenceEventTime - item1.geofenceEventTime)
        }
    }

    companion object {
        private const val GEOFENCE_LOG_ITEM = 0
    }
}
