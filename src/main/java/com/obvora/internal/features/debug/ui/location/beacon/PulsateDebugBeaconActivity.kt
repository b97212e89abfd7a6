/*
 * Hosts a two-tab pager of a beacon map and a beacon event log, under a toolbar whose menu search,
 * share and delete actions are forwarded to a PulsateDebugBeaconViewModel scoped to this activity.
 * The view model is created in onCreate before the menu and onResume use it through non-null
 * assertions. While resumed, the activity subscribes to the view model's eventsVisibilitySubject
 * and shows or hides the toolbar from each value; onPause clears that subscription.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityBinding
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugBeaconActivity : AppCompatActivity() {

    /**
     * Indices match createFragment: position 0 is the map tab titled "BEACONS", position 1 the log
     * list titled "EVENTS".
     */
    private val mTabTitles = arrayOf("BEACONS", "EVENTS")

    /**
     * clear() in onPause disposes the current subscriptions but keeps the container usable, so
     * onResume can add a new one each time.
     */
    private val mCompositeDisposable = CompositeDisposable()

    private var mViewModel: PulsateDebugBeaconViewModel? = null
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    private var mBinding: DebugBeaconActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DebugBeaconActivityBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
        mViewModel = ViewModelProvider(this)[PulsateDebugBeaconViewModel::class.java]
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.obvora.R.menu.logs_menu, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Links the SearchView to this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {

                // Returning false leaves the submit to the SearchView's default handling after the
                // view model gets the query.
                override fun onQueryTextSubmit(query: String): Boolean {
                    mViewModel!!.onSearchClick(query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    // Returning true marks each keystroke as handled, so nothing is filtered while
                    // typing; only a submit reaches the view model.
                    return true
                }
            })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items return true to consume the click; any other item goes to the
        // superclass.
        if (item.itemId == R.id.action_share) {
            mViewModel!!.onShareClick()
            return true
        }
        if (item.itemId == R.id.action_delete) {
            mViewModel!!.onDeleteClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // As the only activity in its task with no fragment back stack, it finishes with its exit
        // transition instead of the default back handling.
        if (isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // The subject is subscribed to on each resume and cleared on pause, so toolbar updates
        // only reach a visible activity.
        mCompositeDisposable.add(mViewModel!!.eventsVisibilitySubject.subscribe(::setSearchBarVisibility))
    }

    private fun setSearchBarVisibility(visible: Boolean) {
        if (visible) {
            mBinding!!.toolbar.setVisibility(View.VISIBLE)
        } else {
            // GONE removes the toolbar from layout, so it takes no space while hidden.
            mBinding!!.toolbar.setVisibility(View.GONE)
        }
    }

    class SectionsPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Must equal the size of mTabTitles, or configureTab would index past the array; every
         * position other than 0 gets the log list.
         */
        override fun getItemCount(): Int =
            2

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> PulsateDebugBeaconMapFragment.newInstance()
            else -> PulsateDebugBeaconLogListFragment.newInstance()
        }
    }

    private fun setupViews() {
        mSectionsPagerAdapter = SectionsPagerAdapter(this)
        mBinding!!.viewPager.setAdapter(mSectionsPagerAdapter)
        // Attached after the adapter is set; the mediator calls configureTab for each page to set
        // its title.
        TabLayoutMediator(mBinding!!.tabLayout, mBinding!!.viewPager, ::configureTab).attach()
        // Passes the toolbar to setSupportActionBar so onCreateOptionsMenu inflates the menu into
        // it.
        setSupportActionBar(mBinding!!.toolbar)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = mTabTitles[position]
    }

    companion object {

        /**
         * NEW_TASK allows starting from a non-activity context; CLEAR_TOP brings back an existing
         * instance by removing activities above it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PulsateDebugBeaconActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
