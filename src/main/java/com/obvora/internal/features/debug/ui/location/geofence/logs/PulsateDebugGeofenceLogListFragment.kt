/*
 * Shows geofence log records in a list, filtered by button, by search text or pull-to-refresh, and
 * lets the user copy one log or delete them all. Each trigger calls a loader on the
 * fragment-scoped log view model, whose LiveData is observed in onResume to fill the adapter and
 * stop the refresh spinner. Search, share and delete requests come through Rx subjects on the
 * activity-scoped view model, alongside copy clicks from the adapter. These subscriptions are
 * added on every resume and cleared on pause. Binding and adapter exist only between onCreateView
 * and onDestroyView, and onResume relies on both.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugGeofenceLogListFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so its search, share and delete subjects and its map
     * visibility are shared with whatever else that activity shows; mLogViewModel below is scoped
     * to this fragment alone.
     */
    private val mViewModel: PulsateDebugGeofenceViewModel by activityViewModels()
    private val mLogViewModel: PulsateDebugGeofenceLogViewModel by viewModels()
    /**
     * Emptied with clear() in onPause, not disposed, so the same container accepts new
     * subscriptions on the next onResume.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Created in setupRecyclerView and set to null in onDestroyView, so the !! uses are valid only
     * while the view exists.
     */
    private var mAdapter: PulsateDebugGeofenceLogListAdapter? = null
    /**
     * Nulled in onDestroyView so the view hierarchy is not kept while the fragment instance
     * outlives its view.
     */
    private var mBinding: DebugGeofenceActivityLogListFragmentBinding? = null
    /**
     * The filter chosen last: 0 means all logs, 1 means logs matching "SUCCESS", 2 means error
     * logs, 3 means logs matching mSearchText; onResume and pull-to-refresh reload whichever is
     * selected.
     */
    private var mLogType: Int = 0

    /**
     * Read only when mLogType is 3, and replaced by each search.
     */
    private var mSearchText = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =  DebugGeofenceActivityLogListFragmentBinding.inflate(inflater, container, false)

        setupViewListeners()
        // The adapter must exist before onResume, which dereferences it with !! for the observer
        // and the copy-click subscription.
        setupRecyclerView()

        return mBinding!!.root
    }

    private fun setupRecyclerView() {
        mAdapter = PulsateDebugGeofenceLogListAdapter()

        mBinding!!.adglfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adglfRecyclerView.adapter = mAdapter
    }

    private fun setupViewListeners() {
        mBinding!!.btnAllLogs.setOnClickListener {
            mLogType = 0//Load all logs
            mLogViewModel.getAllPulsateGeofenceLogs()
        }
        mBinding!!.btnSuccessLogs.setOnClickListener {
            mLogType = 1//Load success logs
            mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
        }
        mBinding!!.btnErrorLogs.setOnClickListener {
            mLogType = 2//Load error logs
            mLogViewModel.getAllPulsateGeofenceLogsWithError()
        }
        // Replays the current filter. The spinner is turned off in the LiveData observer once the
        // reload delivers a list.
        mBinding!!.swipeRefreshLayout.setOnRefreshListener {
            when (mLogType) {
               0 -> mLogViewModel.getAllPulsateGeofenceLogs()//Load all logs
               1 -> mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")//Load success logs
               2 -> mLogViewModel.getAllPulsateGeofenceLogsWithError()//Load error logs
               3 -> mLogViewModel.getPulsateGeofenceLogsWithSearch(mSearchText)//Reload the search
            }

        }
    }



    override fun onDestroyView() {
        super.onDestroyView()

        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()

        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // The load can start before the observer is attached because LiveData hands its latest
        // value to an observer when it becomes active.
        when (mLogType) {
            0 -> mLogViewModel.getAllPulsateGeofenceLogs()//Load all logs
            1 -> mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")//Load success logs
            2 -> mLogViewModel.getAllPulsateGeofenceLogsWithError()//Load error logs
            3 -> mLogViewModel.getPulsateGeofenceLogsWithSearch(mSearchText)//Reload the search
        }
        // This observer is registered on every onResume against viewLifecycleOwner, so the one
        // from an earlier resume is removed first to keep a single observer per view.
        mLogViewModel.allPulsateGeofenceLogsLiveData.removeObservers(viewLifecycleOwner)
        mLogViewModel.allPulsateGeofenceLogsLiveData.observe(viewLifecycleOwner) { pulsateGeofenceLogs: List<PulsateGeofenceLogDBO> ->
            mBinding!!.swipeRefreshLayout.isRefreshing = false
            mAdapter!!.setPulsateGeofenceLogs(pulsateGeofenceLogs)
        }

        // Subscriptions are added on each resume and cleared in onPause, so a pause and resume
        // cycle leaves one subscription per subject.
        mCompositeDisposable.add(mAdapter!!.onCopyGeofenceLogClickSubject.subscribe { log: PulsateGeofenceLogDBO -> this.onCopyGeofenceLogClick(log) })
        mCompositeDisposable.add(mViewModel.onSearchClickSubject.subscribe { search: String -> this.searchAllLogs(search) })
        // The Boolean payload is ignored; any emission counts as a request.
        mCompositeDisposable.add(mViewModel.onShareClickSubject.subscribe { event: Boolean -> this.shareAllLogs() })
        mCompositeDisposable.add(mViewModel.onDeleteClickSubject.subscribe { event: Boolean -> this.deleteAllLogs() })

        // Hides the map for as long as this list is the resumed screen.
        mViewModel.setMapVisibility(false)
    }

    private fun onCopyGeofenceLogClick(geofenceLogDBO: PulsateGeofenceLogDBO?) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null log copies nothing and shows no toast; otherwise the clipboard gets the log's
        // toString text.
        geofenceLogDBO?.let {
            clipboard.setPrimaryClip(ClipData.newPlainText("PulsateGeofenceLog Data", it.toString()))
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    private fun searchAllLogs(search: String) {
        // The search is kept as the filter, so a later refresh or resume reloads it.
        mLogType = 3
        mSearchText = search
        mLogViewModel.getPulsateGeofenceLogsWithSearch(search)
    }

    private fun shareAllLogs() {
    }

    private fun deleteAllLogs() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setTitle("Delete All Logs")
            .setMessage("Are you sure you want to delete all Logs?")
            .setPositiveButton("DELETE!") { dialogInterface: DialogInterface?, i: Int -> mLogViewModel.deleteAllLogs() }
            .setNegativeButton("Return to safety!") { dialog, which -> }
        alertDialogBuilder.show()
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with filter 0, showing all logs.
         */
        fun newInstance(): PulsateDebugGeofenceLogListFragment {
            return PulsateDebugGeofenceLogListFragment()
        }
    }
}
