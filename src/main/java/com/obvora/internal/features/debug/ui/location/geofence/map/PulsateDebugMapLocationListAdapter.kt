/*
 * Lists stored location-history records on a debug map screen and turns each row's show button
 * into an Rx event. setPulsateLocationHistory replaces the adapter's own copy of the records and
 * redraws the list. Every row uses one layout, filled by LocationViewHolder. Clicking a row's show
 * button pushes that record into a PublishSubject, which callers observe through
 * onShowLocationClickSubject on the main thread.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvora.databinding.DebugGeofenceItemLocationBinding
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

class PulsateDebugMapLocationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The only view type; every row uses the same layout.
         */
        private const val LOCATION_ITEM = 0
    }

    /**
     * Backing list owned by the adapter; only setPulsateLocationHistory changes it.
     */
    private val mPulsateLocationHistory = ArrayList<PulsateLocationHistoryDBO>()

    private val mOnShowLocationClickSubject = PublishSubject.create<PulsateLocationHistoryDBO>()

    override fun getItemCount(): Int {
        return mPulsateLocationHistory.size
    }

    /**
     * Always returns LOCATION_ITEM, because the when has only an else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            else -> LOCATION_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both branches inflate the same layout, so the view type never changes which holder is
        // built.
        return when (viewType) {
            LOCATION_ITEM -> {
                val binding = DebugGeofenceItemLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return LocationViewHolder(binding)
            }
            else -> {
                val binding = DebugGeofenceItemLocationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return LocationViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val dbo = mPulsateLocationHistory[position]
        // This cast holds because onCreateViewHolder only ever creates LocationViewHolder.
        val locationViewHolder = holder as LocationViewHolder
        locationViewHolder.bind(dbo)
        // This replaces the listener from any earlier bind, so a recycled row emits the record it
        // shows now.
        locationViewHolder.mBinding.locationCardShowBtn.setOnClickListener {
            mOnShowLocationClickSubject.onNext(
                dbo
            )
        }
    }

    /**
     * Each read builds a new chain over the same subject and delivers clicks on the main thread. A
     * click that happens before anyone subscribes is not replayed.
     */
    val onShowLocationClickSubject: Observable<PulsateLocationHistoryDBO> get() {
        return mOnShowLocationClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Copies the entries rather than keeping the caller's list, then redraws every row. An empty
     * list clears the view.
     */
    fun setPulsateLocationHistory(locationHistory: List<PulsateLocationHistoryDBO>) {
        mPulsateLocationHistory.clear()
        mPulsateLocationHistory.addAll(locationHistory)
        notifyDataSetChanged()
    }

    internal class LocationViewHolder(val mBinding: DebugGeofenceItemLocationBinding) :
        RecyclerView.ViewHolder(
            mBinding.root
        ) {
        fun bind(locationHistory: PulsateLocationHistoryDBO) {
            // The timestamp in milliseconds is turned into readable text by
            // PulsateDebugUtils.getReadableTime before it is formatted.
            mBinding.locationCardName.text = String.format(
                "Location Time: %s",
                PulsateDebugUtils.getReadableTime(locationHistory.timeMillis)
            )
            mBinding.locationCardGuid.text = String.format("UUID: %s", "${locationHistory.uid}")
            mBinding.locationCardLat.text = String.format("Lat: %s", "${locationHistory.latitude}")
            mBinding.locationCardLng.text = String.format("Lng: %s", "${locationHistory.longitude}")
            mBinding.locationCardAccuracy.text =
                String.format("Accuracy: %s", "${locationHistory.accuracy}")

        }
    }

}
