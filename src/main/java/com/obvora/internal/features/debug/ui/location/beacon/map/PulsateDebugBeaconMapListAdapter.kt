/*
 * Binds a list of beacons to cards showing the UUID and major/minor values, and turns each card's
 * copy and trigger button taps into events on two PublishSubjects. The fragment reads these
 * through the public Observable properties, which deliver on the Android main thread.
 * setBeaconList replaces the whole list and redraws every row, so callers pass the complete
 * current set each time.
 */
package com.obvora.internal.features.debug.ui.location.beacon.map

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.schedulers.Schedulers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.obvora.databinding.DebugBeaconItemBinding

import io.reactivex.rxjava3.subjects.PublishSubject

import org.altbeacon.beacon.Beacon

class PulsateDebugBeaconMapListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A PublishSubject delivers a tap only to observers subscribed at that moment, so taps made
     * while nothing is subscribed are lost.
     */
    private val mOnCopyBeaconClickSubject: PublishSubject<Beacon> = PublishSubject.create()
    private val mOnTriggerBeaconClickSubject: PublishSubject<Beacon> = PublishSubject.create()
    private val mBeaconList: MutableList<Beacon> = ArrayList()

    companion object {
        private const val BEACON_ITEM = 0
    }

    override fun getItemCount(): Int = mBeaconList.size

    override fun getItemViewType(position: Int): Int = BEACON_ITEM

    /**
     * Each read of this property builds a new chain, so every subscriber gets its own main-thread
     * delivery.
     */
    val onCopyBeaconClickSubject: Observable<Beacon>
        get() = mOnCopyBeaconClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val onTriggerBeaconClickSubject: Observable<Beacon>
        get() = mOnTriggerBeaconClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val beacon = mBeaconList[position]

        val viewHolder: BeaconViewHolder = holder as BeaconViewHolder
        viewHolder.bind(beacon)
        // The listener captures this beacon; rebinding a recycled holder replaces the listener, so
        // a tap emits the beacon that row currently shows.
        viewHolder.mBinding.beaconCardTriggerBtn.setOnClickListener { mOnTriggerBeaconClickSubject.onNext(beacon) }
        viewHolder.mBinding.beaconCardCopyBtn.setOnClickListener { mOnCopyBeaconClickSubject.onNext(beacon) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val beaconItemBinding: DebugBeaconItemBinding =
            DebugBeaconItemBinding.inflate(inflater, parent, false)

        return BeaconViewHolder(beaconItemBinding)
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect until the next call.
     */
    fun setBeaconList(beaconList: List<Beacon>) {
        mBeaconList.clear()
        mBeaconList.addAll(beaconList)
        notifyDataSetChanged()
    }

    class BeaconViewHolder(val mBinding: DebugBeaconItemBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(beacon: Beacon) {

            // The identifiers are formatted with %s, so each is shown as its toString() text.
            mBinding.beaconCardUuid.text = String.format("UUID: %s", beacon.id1)
            mBinding.beaconCardMajorMinor.text = String.format("Major: %s, Minor: %s", beacon.id2, beacon.id3)
        }
    }
}
