/*
 * Shows a refreshable list of beacons held by an activity-scoped view model, and lets the user
 * copy a beacon's details or send a forced enter or exit trigger for it. onCreate gets the shared
 * view model and builds the adapter once, and onCreateView inflates the binding and wires the
 * swipe refresh and the list to that adapter. Each onResume requests the beacons, re-observes the
 * view model's LiveData to fill the adapter and stop the refresh spinner, and subscribes to the
 * adapter's two click streams. onPause disposes those subscriptions, so they are rebuilt on the
 * next resume.
 */
package com.obvora.internal.features.debug.ui.location.beacon.map

import io.reactivex.rxjava3.internal.functions.Functions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvora.databinding.DebugBeaconActivityFragmentBinding
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon

import io.reactivex.rxjava3.internal.observers.LambdaObserver

import org.altbeacon.beacon.Beacon

class PulsateDebugBeaconMapFragment : Fragment() {
    
    private var mBinding: DebugBeaconActivityFragmentBinding? = null
    private var mViewModel: PulsateDebugBeaconViewModel? = null
    private var mAdapter: PulsateDebugBeaconMapListAdapter? = null
    /**
     * Holds the click-stream subscriptions made in onResume; clear() in onPause disposes them but
     * leaves the container usable, so the next onResume can add new ones.
     */
    private val mCompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val BEACON_ENTER_EVENT: String = "enter"
    private val BEACON_EXIT_EVENT: String = "exit"

    companion object {
        fun newInstance(): PulsateDebugBeaconMapFragment = PulsateDebugBeaconMapFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so other fragments of the same activity
        // get this same instance and its beacon LiveData.
        mViewModel = ViewModelProvider(requireActivity())[PulsateDebugBeaconViewModel::class.java]
        mAdapter = PulsateDebugBeaconMapListAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DebugBeaconActivityFragmentBinding.inflate(inflater, container, false)
        setupViewListeners()
        setupRecyclerView()
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone while the fragment object may be kept, so the binding is released here
        // and rebuilt in the next onCreateView.
        mBinding = null
    }

    override fun onPause() {
        super.onPause()

        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Only starts a load; the beacons arrive later through beaconsLiveData, observed below.
        mViewModel!!.getAllBeacons()

        // Removing earlier observers first keeps repeated resumes on the same view lifecycle from
        // stacking duplicate observers that would each set the list on every update.
        mViewModel!!.beaconsLiveData.removeObservers(viewLifecycleOwner)
        mViewModel!!.beaconsLiveData
            .observe(viewLifecycleOwner) { beacons ->
                mBinding!!.adbfSwipeRefresh.setRefreshing(false)
                mAdapter!!.setBeaconList(beacons)
            }

        // Subscribe the click streams with explicit observers so they can be disposed in onPause
        val copyObserver = LambdaObserver<Beacon>({ beacon -> onCopyBeaconClick(beacon) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        mAdapter!!.onCopyBeaconClickSubject.subscribe(copyObserver)
        mCompositeDisposable.add(copyObserver)

        val triggerObserver = LambdaObserver<Beacon>({ beacon -> onTriggerBeaconClick(beacon) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        mAdapter!!.onTriggerBeaconClickSubject.subscribe(triggerObserver)
        mCompositeDisposable.add(triggerObserver)

        mViewModel!!.setEventsVisibility(false)
    }

    private fun setupViewListeners() {
        mBinding!!.adbfSwipeRefresh.setOnRefreshListener { requestBeaconRefresh() }
    }

    /**
     * Also reachable from outside the fragment; it makes the same reload request as the swipe
     * gesture.
     */
    fun requestBeaconRefresh() {
        mViewModel!!.getAllBeacons()
    }

    private fun setupRecyclerView() {
        mBinding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adbfRecyclerView.adapter = mAdapter
    }

    /**
     * Copies beacon.toString() to the clipboard as plain text under a fixed label and confirms
     * with a toast; a null beacon does nothing.
     */
    private fun onCopyBeaconClick(beacon: Beacon?) {

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (beacon != null) {
            val copiedData = beacon.toString()
            val clip = ClipData.newPlainText("PulsateBeacon Data", copiedData)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks which event to send: ENTER and EXIT each build a PulsateSendBeacon from the beacon's
     * three identifiers as strings, the matching event name, the current time in milliseconds and
     * the FORCE send method, then call tryAgain. CANCEL or dismissing the dialog sends nothing.
     */
    private fun onTriggerBeaconClick(beacon: Beacon?) {
        AlertDialog.Builder(requireContext())
            .setTitle("Debug Beacon")
            .setMessage("What kind of Trigger Event do you want to send?")
            .setPositiveButton("ENTER") { _, _ ->
                PulsateSendBeacon(
                    requireContext(),
                    "",
                    beacon!!.id1.toString(),
                    beacon.id2.toString(),
                    beacon.id3.toString(),
                    BEACON_ENTER_EVENT,
                    System.currentTimeMillis(),
                    PulsateConstants.SendDataMethod.FORCE
                ).tryAgain()
            }
            .setNegativeButton("CANCEL") { _, _ -> }
            .setNeutralButton("EXIT") { _, _ ->
                PulsateSendBeacon(
                    requireContext(),
                    "",
                    beacon!!.id1.toString(),
                    beacon.id2.toString(),
                    beacon.id3.toString(),
                    BEACON_EXIT_EVENT,
                    System.currentTimeMillis(),
                    PulsateConstants.SendDataMethod.FORCE
                ).tryAgain()
            }
            .setCancelable(true)
            .show()
    }
}
