/*
 * Shows a two-tab debug screen in which page 0 holds a map fragment and page 1 a geofence log
 * list, and adds an options menu that passes search, share and delete actions to
 * PulsateDebugLogsViewModel. onCreate inflates the view binding, gets the view model and only then
 * builds the pager and tabs. The menu callbacks use the lateinit mViewModel, so they rely on
 * onCreate having run first. Swiping is turned off, so the tabs are the only way to switch pages.
 */
package com.obvora.internal.features.debug.ui.logs

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugLogsActivityBinding
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable
class PulsateDebugLogsActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PulsateDebugLogsActivity::class.java).apply {
                // Assigning flags replaces any earlier value, so the next line has to use addFlags
                // to combine CLEAR_TOP with NEW_TASK instead of overwriting it. NEW_TASK lets a
                // Context that is not an Activity start this screen.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    private lateinit var mViewModel: PulsateDebugLogsViewModel
    private lateinit var mBinding: DebugLogsActivityBinding
    /**
     * These titles are indexed by pager position, so they must stay in step with getItemCount (2)
     * and the order in createFragment: "ACTIVE" labels the map at 0 and "EVENTS" labels the list
     * at 1.
     */
    private val mTabTitles = arrayOf("ACTIVE", "EVENTS")
    private val mCompositeDisposable = CompositeDisposable()

    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter

    private fun setupToolbar() {
        mSectionsPagerAdapter = SectionsPagerAdapter(this)
        mBinding.viewPager.adapter = mSectionsPagerAdapter
        mBinding.viewPager.isUserInputEnabled = false

        // attach needs the pager adapter set on the lines above, because TabLayoutMediator throws
        // if the ViewPager2 has no adapter when it attaches.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = mTabTitles[position]
        }.attach()

        setSupportActionBar(mBinding.toolbar)
    }

    override fun onBackPressed() {
        // When this is the last activity in its task and no fragment is on the back stack,
        // finishAfterTransition lets exit transitions play. Otherwise the default handling pops
        // the fragment or finishes as usual.
        if (isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DebugLogsActivityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // The provider is scoped to this activity, so a configuration change gets back the same
        // view model instance instead of a new one.
        mViewModel = ViewModelProvider(this).get(PulsateDebugLogsViewModel::class.java)

        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.logs_menu, menu)

        // Associate searchable configuration with the SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView =
            (menu.findItem(R.id.action_search).actionView as SearchView).apply {
                setSearchableInfo(searchManager.getSearchableInfo(componentName))

                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false lets SearchView also run its default submit action after the
                    // query is passed to the view model.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        mViewModel.onSearchClick(query)
                        return false
                    }

                    // Returning true marks each text change as handled, so only a submitted query
                    // reaches the view model.
                    override fun onQueryTextChange(newText: String): Boolean {
                        return true
                    }
                })
            }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share and delete return true to consume the click; any other id goes to super.
        return when (item.itemId) {
            R.id.action_share -> {
                mViewModel.onShareClick()
                true
            }
            R.id.action_delete -> {
                mViewModel.onDeleteClick()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        mCompositeDisposable.clear()
    }

    /**
     * A nested, not inner, class, so it holds no implicit reference to the outer activity of its
     * own.
     */
    class SectionsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            // Any position other than 0 yields the log list fragment.
            return if (position == 0) {
                PulsateDebugMapFragment.newInstance()
            } else {
                PulsateDebugGeofenceLogListFragment.newInstance()
            }
        }
    }
}
