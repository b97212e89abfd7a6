package com.obvora.internal.features.debug.ui.location.beacon.logs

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

import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.LambdaObserver

class PulsateDebugBeaconLogListFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! here assumes the view
     * currently exists.
     */
    private var binding: DebugBeaconActivityLogListFragmentBinding? = null

    /**
     * Scoped to the hosting activity rather than this fragment, so it outlives view re-creation
     * and is shared with anything else that asks the same activity for this view model type.
     */
    private var viewModel: PulsateDebugBeaconViewModel? = null

    /**
     * Recreated with each view; besides showing rows, it supplies the copy-click subject that
     * onResume subscribes to.
     */
    private var adapter: PulsateDebugBeaconListAdapter? = null

    /**
     * Holds the four Rx subscriptions made in onResume. clear() in onPause disposes them but
     * leaves the container reusable, so the next onResume can add fresh ones.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Selected filter: 0 = all logs, 1 = search for "SUCCESS", 2 = error logs, 3 = search for
     * searchText. onResume and onSwipeRefresh both branch on it, so a new filter needs a case in each.
     */
    private var logType = 0

    /**
     * Read only when logType is 3; searchAllLogs sets both together.
     */
    private var searchText = ""


    /**
     * Must run after binding is inflated, which is why onCreateView calls it second.
     */
    private fun setupViewListeners() {
        with(binding!!) {
            btnAllLogs.setOnClickListener { onAllLogsClick() }
            btnSuccessLogs.setOnClickListener { onSuccessLogsClick() }
            btnErrorLogs.setOnClickListener { onErrorLogsClick() }
            adbfSwipeRefresh.setOnRefreshListener { onSwipeRefresh() }
        }
    }

    /**
     * Repeats the query for the current filter. For example, after a search for "abc" sets logType
     * to 3, a swipe searches "abc" again. Results come back through the LiveData observer from
     * onResume, which also turns the spinner off.
     */
    fun onSwipeRefresh() {
        when (logType) {
            0 -> viewModel!!.getAllPulsateBeaconLogs()
            1 -> viewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            2 -> viewModel!!.getAllPulsateBeaconLogsWithError()
            3 -> viewModel!!.getPulsateBeaconLogsWithSearch(searchText)
        }
    }

    /**
     * Each button handler records logType before querying, so a later resume or swipe repeats the
     * same filter.
     */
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

    /**
     * Has to run before onResume reads adapter!!, which the onCreateView ordering ensures.
     */
    private fun setupRecyclerView() {
        adapter = PulsateDebugBeaconListAdapter()
        binding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(this.activity)
        binding!!.adbfRecyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity() means the same instance is returned for every fragment of this
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(PulsateDebugBeaconViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DebugBeaconActivityLogListFragmentBinding.inflate(inflater, container, false)
        setupRecyclerView()
        setupViewListeners()
        return binding!!.root
    }

    /**
     * After this, adapter and binding are null. Rx callbacks are already cleared in onPause, and
     * the LiveData observer is tied to viewLifecycleOwner, so neither fires into the null fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Disposes every subscription made in the matching onResume, so pause/resume cycles never
        // stack duplicate handlers.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Reloads the list for the stored filter each time the fragment becomes visible.
        when (logType) {
            0 -> viewModel!!.getAllPulsateBeaconLogs()
            1 -> viewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            2 -> viewModel!!.getAllPulsateBeaconLogsWithError()
            3 -> viewModel!!.getPulsateBeaconLogsWithSearch(searchText)
        }

        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed;
        // the one from an earlier resume is removed first to keep a single observer per view.
        // The callback also stops the refresh spinner, which otherwise stays on after a swipe.
        viewModel!!.allPulsateBeaconLogsLiveData.removeObservers(viewLifecycleOwner)
        viewModel!!.allPulsateBeaconLogsLiveData.observe(viewLifecycleOwner, { list: List<PulsateBeaconLogDBO> ->
            binding!!.adbfSwipeRefresh.isRefreshing = false
            adapter!!.setBeaconLogList(list.toMutableList())
        })

        // LambdaObserver is itself a Disposable, so adding it to compositeDisposable lets onPause
        // cancel it. A null log reaching onCopyBeaconLogClick is ignored there.
        val copyObserver = LambdaObserver<PulsateBeaconLogDBO>({ dbo: PulsateBeaconLogDBO? ->
            onCopyBeaconLogClick(dbo)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        adapter!!.onCopyBeaconLogClickSubject.subscribe(copyObserver)
        compositeDisposable.add(copyObserver)

        // A search request from the view model switches the fragment to filter 3 with the given
        // text.
        val searchObserver = LambdaObserver<String>({ search: String ->
            searchAllLogs(search)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        viewModel!!.onSearchClickSubject.subscribe(searchObserver)
        compositeDisposable.add(searchObserver)

        val shareObserver = LambdaObserver<Boolean>({ _: Boolean? ->
            shareAllLogs()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        viewModel!!.onShareClickSubject.subscribe(shareObserver)
        compositeDisposable.add(shareObserver)

        val deleteObserver = LambdaObserver<Boolean>({ _: Boolean? ->
            deleteAllLogs()
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        viewModel!!.onDeleteClickSubject.subscribe(deleteObserver)
        compositeDisposable.add(deleteObserver)

        // Called on every resume, after all subscriptions are in place.
        viewModel!!.setEventsVisibility(true)
    }

    private fun shareAllLogs() {

    }

    /**
     * Stores the text so later resumes and swipes repeat this search instead of the previous
     * filter.
     */
    private fun searchAllLogs(searchString: String) {
        logType = 3
        searchText = searchString
        viewModel!!.getPulsateBeaconLogsWithSearch(searchString)
    }

    /**
     * Logs are deleted only from the positive button; dismissing or choosing the negative button
     * leaves them untouched.
     */
    private fun deleteAllLogs() {
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Delete All Logs")
        builder.setMessage("Are you sure you want to delete all Logs?")
        builder.setPositiveButton("DELETE!") { _, _ ->
            viewModel!!.deleteAllLogs()
        }
        builder.setNegativeButton("Return to safety!") { _, _ ->

        }
        builder.show()
    }

    /**
     * The clipboard text is the log object's toString(); a null log copies nothing and shows no
     * toast.
     */
    private fun onCopyBeaconLogClick(pulsateBeaconLogDBO: PulsateBeaconLogDBO?) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        pulsateBeaconLogDBO?.let {
            val clip = ClipData.newPlainText("PulsateBeaconLog Data", it.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        /**
         * Takes no arguments; all state starts at its defaults, so the filter begins as all logs
         * (logType 0).
         */
        fun newInstance(): PulsateDebugBeaconLogListFragment = PulsateDebugBeaconLogListFragment()
    }

}
