/*
 * Shows beacon log rows in a RecyclerView with a single row layout. Tapping a row toggles its
 * details, and long-pressing emits that row on a subject. setBeaconLogList sorts the old and new
 * lists newest first, diffs them with PulsateBeaconLogDiffUtilCallback, swaps in the new rows and
 * dispatches the changes. Expansion is stored on each log object, so bind restores it when a view
 * is recycled.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.obvora.databinding.DebugBeaconItemLogBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Collections

import io.reactivex.rxjava3.schedulers.Schedulers
class PulsateDebugBeaconListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mOnCopyBeaconLogClickSubject: PublishSubject<PulsateBeaconLogDBO>
    /**
     * Backing list; setBeaconLogList replaces its contents only after the diff against it has been
     * computed.
     */
    private val mBeaconLogs: MutableList<PulsateBeaconLogDBO>

    init {
        mOnCopyBeaconLogClickSubject = PublishSubject.create()
        mBeaconLogs = ArrayList<PulsateBeaconLogDBO>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DebugBeaconItemLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return BeaconLogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: PulsateBeaconLogDBO = mBeaconLogs[position]
        // The cast holds because getItemViewType returns one type and onCreateViewHolder only
        // creates BeaconLogViewHolder.
        val viewHolder = holder as BeaconLogViewHolder
        viewHolder.bind(item)

        // Listeners are set again on every bind so they capture this position's item. The toggle
        // writes isExpanded on the object, so a later bind shows the same state.
        viewHolder.mBinding.getRoot().setOnClickListener { v: View? ->
            item.isExpanded = !item.isExpanded
            if (item.isExpanded) {
                viewHolder.mBinding.idgDetails.setVisibility(View.VISIBLE)
            } else {
                viewHolder.mBinding.idgDetails.setVisibility(View.GONE)
            }
        }
        // Returning true consumes the long press, so the tap toggle does not also run.
        viewHolder.mBinding.getRoot().setOnLongClickListener { v: View? ->
            mOnCopyBeaconLogClickSubject.onNext(item)
            true
        }
    }

    override fun getItemCount(): Int {
        return mBeaconLogs.size
    }

    override fun getItemViewType(position: Int): Int {
        return BEACON_LOG_ITEM
    }

    /**
     * Sorts the caller's list in place as well as the current one, so both are newest first before
     * DiffUtil compares positions.
     */
    fun setBeaconLogList(beaconLogs: MutableList<PulsateBeaconLogDBO>) {
        Collections.sort<PulsateBeaconLogDBO>(mBeaconLogs, BeaconLogComparator())
        Collections.sort<PulsateBeaconLogDBO>(beaconLogs, BeaconLogComparator())

        // The diff must be computed before clear, because the callback holds mBeaconLogs itself
        // and would otherwise see an empty old list.
        val diffResult = DiffUtil.calculateDiff(PulsateBeaconLogDiffUtilCallback(mBeaconLogs, beaconLogs))
        mBeaconLogs.clear()
        mBeaconLogs.addAll(beaconLogs)

        // Dispatching after the swap makes the notifications describe the contents the adapter now
        // returns.
        diffResult.dispatchUpdatesTo(this)
    }

    val onCopyBeaconLogClickSubject: Observable<PulsateBeaconLogDBO> get() {
        return mOnCopyBeaconLogClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    class BeaconLogViewHolder(binding: DebugBeaconItemLogBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        val mBinding: DebugBeaconItemLogBinding
        fun bind(pulsateBeaconLogDBO: PulsateBeaconLogDBO?) {
            // A null item shows the details group, and String.format renders its missing fields as
            // the text null, giving for example UUID: null.
            if (pulsateBeaconLogDBO == null || pulsateBeaconLogDBO.isExpanded) {
                mBinding.idgDetails.setVisibility(View.VISIBLE)
            } else {
                mBinding.idgDetails.setVisibility(View.GONE)
            }
            mBinding.idbEvent.setText(pulsateBeaconLogDBO?.beaconEvent)
            mBinding.idbTime.setText(pulsateBeaconLogDBO?.readableTime)

            mBinding.idbUuid.setText(
                java.lang.String.format(
                    "UUID: %s",
                    pulsateBeaconLogDBO?.beaconUuid
                )
            )
            mBinding.idbMajorMinor.setText(
                java.lang.String.format(
                        "Major: %s, Minor: %s",
                        pulsateBeaconLogDBO?.beaconMajor,
                        pulsateBeaconLogDBO?.beaconMinor
        ))

            mBinding.idbStatus.setText(pulsateBeaconLogDBO?.beaconEventStatus)
            mBinding.idbStatusMessage.setText(pulsateBeaconLogDBO?.beaconEventStatusMessage)
            mBinding.idgDetails.setText(pulsateBeaconLogDBO?.beaconEventDetails)
        }

        init {
            mBinding = binding
        }
    }

    class BeaconLogComparator : Comparator <PulsateBeaconLogDBO> {
        // Newest events first
        override fun compare(item1: PulsateBeaconLogDBO, item2: PulsateBeaconLogDBO): Int {
            // With times 100 and 200, compare(item at 100, item at 200) is signum(100) = 1, so the
            // older item sorts after the newer one.
            return java.lang.Long.signum(item2.beaconEventTime - item1.beaconEventTime)
        }
    }

    companion object {
        private const val BEACON_LOG_ITEM: Int = 0
    }
}
