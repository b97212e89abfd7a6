/*
 * Hosts a two-tab debug screen for geofences, with a map page and an event log page inside a
 * ViewPager2 linked to a TabLayout, plus a toolbar offering search, share and delete actions.
 * Toolbar actions and floating button taps are forwarded to PulsateDebugGeofenceViewModel as
 * events. In return, the activity listens to the view model's map visibility stream: it hides the
 * toolbar and shows the button while the map is visible, and does the reverse otherwise. That
 * subscription exists only between onResume and onPause, and the view binding exists only between
 * onCreate and onDestroy.
 */
package com.obvora.internal.features.debug.ui.location.geofence

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityBinding
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugGeofenceActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds the launch intent; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it,
         * and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task by finishing the
         * activities above it.
         */
        fun createIntent(context: Context) : Intent {
            val intent = Intent(context, PulsateDebugGeofenceActivity::class.java)
            // Assigning flags replaces every earlier flag, so CLEAR_TOP has to be added after this
            // line, not before it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }

    /**
     * Holds the inflated layout from onCreate until onDestroy resets it to null; every !! access
     * assumes it runs within that window.
     */
    private var mBinding: DebugGeofenceActivityBinding? = null
    private val mViewModel: PulsateDebugGeofenceViewModel by viewModels()
    private val mSectionsPagerAdapter = SectionsPagerAdapter(this)
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Titles are indexed by page position, so their order and count must match
     * SectionsPagerAdapter: index 0 is the map page and index 1 is the log page.
     */
    private val mTabTitles = arrayOf("ACTIVE", "EVENTS")

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DebugGeofenceActivityBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)

        setupToolbar()
        setupFab()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // inflate menu
        menuInflater.inflate(R.menu.logs_menu, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The search item in logs_menu must declare a SearchView action view, or this cast throws.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets SearchView run its default submit handling after the query has
            // been forwarded.
            override fun onQueryTextSubmit(query: String): Boolean {
                mViewModel.onSearchClick(query)
                return false
            }

            // Returning true marks each text change as handled, so only submitted queries reach
            // the view model.
            override fun onQueryTextChange(query: String): Boolean {
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onDestroy() {
        super.onDestroy()

        mBinding = null
    }

    override fun onBackPressed() {
        // When this is the last activity in its task and no fragment is on the back stack,
        // finishAfterTransition lets any exit transition play before finishing; otherwise normal
        // back handling applies.
        if (isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onResume() {
        super.onResume()

        // The stream is backed by a PublishSubject, so only values emitted while the activity is
        // resumed arrive here. Nothing is replayed on resume, and the toolbar and button keep
        // whatever state they last had.
        mCompositeDisposable.add(mViewModel.mapVisibilitySubject
            .subscribe { isMapVisible ->
                if(isMapVisible) {
                    setSearchBarVisibility(false)
                    setFabVisibility(true)
                } else {
                    setSearchBarVisibility(true)
                    setFabVisibility(false)
                }
            })

    }

    public override fun onPause() {
        super.onPause()

        // clear() disposes the subscription but leaves the container usable, so the next onResume
        // can add a new one.
        mCompositeDisposable.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_share) {
            mViewModel.onShareClick()
            return true
        }

        if (item.itemId == R.id.action_delete) {
            mViewModel.onDeleteClick()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        mBinding!!.viewPager.adapter = mSectionsPagerAdapter
        // Swiping is disabled, so pages change only when a tab is tapped.
        mBinding!!.viewPager.isUserInputEnabled = false

        // Tab text is looked up by position; with the adapter's count of 2, the only positions are
        // 0 and 1.
        TabLayoutMediator(mBinding!!.tabLayout, mBinding!!.viewPager) { tab, position ->
            tab.setText(mTabTitles[position])
        }
            .attach()

        setSupportActionBar(mBinding!!.toolbar)
    }

    private fun setupFab() {
        mBinding!!.allFab.setOnClickListener {
            mViewModel.onFabClick()
        }
    }

    private fun setFabVisibility(isVisible: Boolean) {
        if(isVisible) {
            mBinding!!.allFab.show()
        } else {
            mBinding!!.allFab.hide()
        }
    }

    private fun setSearchBarVisibility(isVisible: Boolean) {
        if(isVisible) {
            mBinding!!.toolbar.visibility = View.VISIBLE
        } else {
            mBinding!!.toolbar.visibility = View.GONE
        }
    }

    /**
     * Supplies the two pages. getItemCount must stay equal to mTabTitles.size, and any position
     * other than 0 yields the log list fragment.
     */
    class SectionsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if(position == 0) {
                PulsateDebugMapFragment.newInstance()
            } else {
                PulsateDebugGeofenceLogListFragment.newInstance()
            }
        }
    }
}
