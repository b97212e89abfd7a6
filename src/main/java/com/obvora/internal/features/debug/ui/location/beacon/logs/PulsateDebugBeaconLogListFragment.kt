package com.obvora.internal.features.debug.ui.location.beacon.logs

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

import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityLogListFragmentBinding
import com.obvora.internal.data.network.PulsateNetworkLogAdapter
import com.obvora.internal.data.network.PulsateNetworkSwitchAdapter
import com.obvora.internal.data.room.PulsateRoomSwitchAdapter
import com.obvora.internal.data.room.RoomCallbackDispatcher
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel

import disposables.DisposableGroup

import io.reactivex.rxjava3.internal.observers.LambdaObserver

internal class PulsateDebugBeaconLogListFragment : Fragment() {

    private var binding: DebugBeaconActivityLogListFragmentBinding? = null

    private var viewModel: PulsateDebugBeaconViewModel? = null

    private var adapter: PulsateDebugBeaconListAdapter? = null

    private val compositeDisposable = DisposableGroup()

    /**
     * Selected filter: 0 = all logs, 1 = search for "SUCCESS", 2 = error logs. onResume and
     * onSwipeRefresh both branch on it, so a new filter needs a case in each.
     */
    private var logType = 0


    private fun setupViewListeners() {
        with(binding!!) {
            btnAllLogs.setOnClickListener { onAllLogsClick() }
            btnSuccessLogs.setOnClickListener { onSuccessLogsClick() }
            btnErrorLogs.setOnClickListener { onErrorLogsClick() }
            adbfSwipeRefresh.setOnRefreshListener { onSwipeRefresh() }
        }
    }

    private fun onSwipeRefresh() {
        when (logType) {
            0 -> viewModel!!.getAllPulsateBeaconLogs()
            1 -> viewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            2 -> viewModel!!.getAllPulsateBeaconLogsWithError()
        }
    }

    private fun onAllLogsClick() {
        logType = 0
        viewModel!!.getAllPulsateBeaconLogs()
    }

    private fun onSuccessLogsClick() {
        logType = 1
        viewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
    }

    private fun onErrorLogsClick() {
        logType = 2
        viewModel!!.getAllPulsateBeaconLogsWithError()
    }

    private fun setupRecyclerView() {
        adapter = PulsateDebugBeaconListAdapter()
        binding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(this.activity)
        binding!!.adbfRecyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares one view model, and its search, share
        // and delete subjects, with the other screens of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(PulsateDebugBeaconViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DebugBeaconActivityLogListFragmentBinding.inflate(inflater, container, false)
        setupRecyclerView()
        setupViewListeners()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views and the adapter are dropped with the view, while the fragment itself may outlive
        // it; every later binding!! or adapter!! assumes a live view.
        adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Disposing here and resubscribing in onResume keeps exactly one set of click, search,
        // share and delete observers alive; without the clear, each resume would stack another
        // subscription and one click would fire its handler several times.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Reloads the list for the current filter on every resume, so returning to the screen
        // shows the same filter the user last picked instead of resetting to all logs.
        when (logType) {
            0 -> viewModel!!.getAllPulsateBeaconLogs()
            1 -> viewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            2 -> viewModel!!.getAllPulsateBeaconLogsWithError()
        }

        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed;
        // the callback also stops the refresh spinner, which otherwise stays on after a swipe.
        viewModel!!.allPulsateBeaconLogsLiveData.observe(viewLifecycleOwner, PulsateDebugBeaconLogObserver(0, { list: List<PulsateBeaconLogDBO> ->
            binding!!.adbfSwipeRefresh.isRefreshing = false
            adapter!!.setBeaconLogList(list)
        }))

        val copyObserver = LambdaObserver<PulsateBeaconLogDBO>(PulsateNetworkSwitchAdapter(2, { dbo: PulsateBeaconLogDBO? ->
            onCopyBeaconLogClick(dbo)
        }))
        // The adapter is recreated with each view, so this subscription has to be made after
        // onCreateView has set it up, and onPause clears it.
        adapter!!.onCopyBeaconLogClickSubject.subscribe(copyObserver)
        compositeDisposable.add(copyObserver)

        val searchObserver = LambdaObserver<String>(PulsateNetworkLogAdapter(1, { search: String ->
            searchAllLogs(search)
        }))
        viewModel!!.onSearchClickSubject.subscribe(searchObserver)
        compositeDisposable.add(searchObserver)

        val shareObserver = LambdaObserver<Boolean>(PulsateRoomSwitchAdapter(1, { _: Boolean? ->
            shareAllLogs()
        }))
        viewModel!!.onShareClickSubject.subscribe(shareObserver)
        compositeDisposable.add(shareObserver)

        val deleteObserver = LambdaObserver<Boolean>(RoomCallbackDispatcher(2, { _: Boolean? ->
            deleteAllLogs()
        }))
        viewModel!!.onDeleteClickSubject.subscribe(deleteObserver)
        compositeDisposable.add(deleteObserver)

        // Called on every resume, so event visibility is set to true again each time this screen
        // comes back to the foreground.
        viewModel!!.setEventsVisibility(true)
    }

    private fun shareAllLogs() {

    }

    private fun searchAllLogs(searchString: String) {
        viewModel!!.getPulsateBeaconLogsWithSearch(searchString)
    }

    private fun deleteAllLogs() {
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Delete All Logs")
        builder.setMessage("Are you sure you want to delete all Logs?")
        // Logs are deleted only after the user confirms; the negative button just dismisses the
        // dialog.
        builder.setPositiveButton("DELETE!") { _, _ ->
            viewModel!!.deleteAllLogs()
        }
        builder.setNegativeButton("Return to safety!") { _, _ ->

        }
        builder.show()
    }

    private fun onCopyBeaconLogClick(pulsateBeaconLogDBO: PulsateBeaconLogDBO?) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null log is ignored: nothing is copied and no toast is shown.
        pulsateBeaconLogDBO?.let {
            val clip = ClipData.newPlainText("PulsateBeaconLog Data", it.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        fun newInstance(): PulsateDebugBeaconLogListFragment = PulsateDebugBeaconLogListFragment()
    }

}
