/*
 * Shows a mixed list of circular and polygonal geofences for a debug map screen and turns row
 * clicks into Rx events. setPulsateFences replaces the backing list. getItemViewType picks one of
 * two layouts per fence, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * fills it and wires its click listeners. Those listeners push the bound fence into one of three
 * PublishSubjects, which callers reach through the copy, show and trigger observables on the main
 * thread. Polygonal rows emit only show events, from a click anywhere on the row, while circular
 * rows have separate show, copy and trigger buttons.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvora.databinding.DebugGeofenceItemBinding
import com.obvora.databinding.DebugGeofenceItemPolygonBinding
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.ArrayList

class PulsateDebugMapListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder both
     * switch on them to choose the layout and the casts.
     */
    companion object {
        private const val GEOFENCE_ITEM = 0
        private const val POLYGONAL_GEOFENCE_ITEM = 1
    }

    /**
     * Backing list owned by the adapter; only setPulsateFences changes it, so positions match what
     * the last notifyDataSetChanged drew.
     */
    private val mPulsateFences = ArrayList<PulsateFence>()

    /**
     * PublishSubjects pass on only the clicks that happen after a subscriber attaches; a click
     * with no subscriber is dropped.
     */
    private val mOnCopyFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnTriggerFenceClickSubject = PublishSubject.create<PulsateFence>()
    private val mOnShowFenceClickSubject = PublishSubject.create<PulsateFence>()

    override fun getItemCount(): Int {
        return mPulsateFences.size
    }

    /**
     * The polygonal check comes first, and anything else falls to GEOFENCE_ITEM. onBindViewHolder
     * then casts that entry to PulsateGeofence, so the list is expected to hold only these two
     * kinds of fence.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mPulsateFences[position] is PulsatePolygonalGeofence -> POLYGONAL_GEOFENCE_ITEM
            mPulsateFences[position] is PulsateGeofence -> GEOFENCE_ITEM
            else -> GEOFENCE_ITEM
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // An unknown view type gets the circular layout, the same as GEOFENCE_ITEM.
        return when (viewType) {
            POLYGONAL_GEOFENCE_ITEM -> {
                val binding = DebugGeofenceItemPolygonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return PolygonViewHolder(binding)
            }
            GEOFENCE_ITEM -> {
                val binding = DebugGeofenceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return GeofenceViewHolder(binding)
            }
            else -> {
                val binding = DebugGeofenceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return GeofenceViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Switches on the holder's type rather than checking the fence again, relying on
        // RecyclerView handing back a holder created for the type getItemViewType gave this
        // position.
        when (holder.itemViewType) {
            POLYGONAL_GEOFENCE_ITEM -> {
                val polygonalGeofence = mPulsateFences[position] as PulsatePolygonalGeofence
                val polygonViewHolder = holder as PolygonViewHolder
                polygonViewHolder.bind(polygonalGeofence)
                // setOnClickListener replaces any listener from an earlier bind, so a recycled row
                // emits the fence it shows now, not the one it held before.
                polygonViewHolder.mBinding.root.setOnClickListener {
                    mOnShowFenceClickSubject.onNext(
                        polygonalGeofence
                    )
                }
            }
            GEOFENCE_ITEM -> {
                val geofence = mPulsateFences[position] as PulsateGeofence
                val geofenceViewHolder = holder as GeofenceViewHolder
                geofenceViewHolder.bind(geofence)
                // Each button is rebound on every bind for the same reason as the polygon row, so
                // all three buttons always point at the current fence.
                geofenceViewHolder.mBinding.geofenceCardShowBtn.setOnClickListener {
                    mOnShowFenceClickSubject.onNext(
                        geofence
                    )
                }
                geofenceViewHolder.mBinding.geofenceCardCopyBtn.setOnClickListener {
                    mOnCopyFenceClickSubject.onNext(
                        geofence
                    )
                }
                geofenceViewHolder.mBinding.geofenceCardTriggerBtn.setOnClickListener {
                    mOnTriggerFenceClickSubject.onNext(
                        geofence
                    )
                }
            }
        }
    }

    /**
     * Each read builds a new chain over the same subject; observeOn delivers every click to
     * subscribers on the main thread, so they can update views directly.
     */
    val onCopyFenceClickSubject: Observable<PulsateFence> get() {
        return mOnCopyFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val onShowFenceClickSubject: Observable<PulsateFence> get() {
        return mOnShowFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    val onTriggerFenceClickSubject: Observable<PulsateFence> get() {
        return mOnTriggerFenceClickSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Copies the caller's entries into the adapter's own list instead of keeping the reference, so
     * later changes to the argument don't show until the next call. An empty list clears every
     * row.
     */
    fun setPulsateFences(pulsateFences: List<PulsateFence>) {
        mPulsateFences.clear()
        mPulsateFences.addAll(pulsateFences)
        // Redraws every row, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    /**
     * The binding is exposed so that onBindViewHolder can attach the show, copy and trigger button
     * listeners.
     */
    internal class GeofenceViewHolder(val mBinding: DebugGeofenceItemBinding) :
        RecyclerView.ViewHolder(
            mBinding.root
        ) {
        @SuppressLint("SetTextI18n")
        fun bind(pulsateGeofence: PulsateGeofence) {
            // Each field is written as a labelled string, for example "Radius: 100.0" for a radius
            // of 100.0.
            mBinding.geofenceCardName.text = "Name: ${pulsateGeofence.name}"
            mBinding.geofenceCardGuid.text = "Guid: ${pulsateGeofence.guid}"
            mBinding.geofenceCardLat.text = "Lat: ${pulsateGeofence.lat}"
            mBinding.geofenceCardLng.text = "Lng: ${pulsateGeofence.lng}"
            mBinding.geofenceCardRadius.text = "Radius: ${pulsateGeofence.radius}"
            mBinding.geofenceCardDistance.text = "Distance: ${pulsateGeofence.distance}"
        }
    }

    internal class PolygonViewHolder(val mBinding: DebugGeofenceItemPolygonBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        fun bind(polygonalGeofence: PulsatePolygonalGeofence) {
            // The string template turns the value into text before %s formats it, so a null name
            // or guid prints as "null".
            mBinding.idgName.text = String.format("Name: %s", "${polygonalGeofence.name}")
            mBinding.idgGuid.text = String.format("Guid: %s", "${polygonalGeofence.guid}")
        }
    }

}
