/*
 * Builds the More screen once its view exists. The screen has a themed toolbar with optional
 * settings and logout icons, an optional horizontal quick-action bar, a four-column grid of
 * navigation sections, and an optional footer of note widgets. The navigation-list widget's items
 * are grouped into MorePageNavigationSection entries that feed MoreSectionAdapter. Each section's
 * expanded flag is read from PreferenceStore in onActivityCreated and written back in onStop,
 * under keys made of a pre- or post-login prefix and the section index. onStop therefore depends
 * on the adapter built in onActivityCreated.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import navigation.NavigationBadgeCounter
import sectionadapter.GridSpanSizeLookup

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.MoreSectionAdapter
import com.banking.bankinglibrary.adapters.NoteWidgetAdapter
import com.banking.bankinglibrary.adapters.QuickActionAdapter
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.JSON.navigation.MorePageNavigationSection
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.QuickActionBarWidget
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.Utils

import app.accounts.ui.ActionClickListener
import app.util.PreferenceStore
import app.deposit.ui.ThemeColors
import session.SessionManager

import kotlin.jvm.internal.Ref

import java.util.ArrayList

/**
 * More Options view fragment
 */

class MoreOptionsFragment : SessionFragment() {
    /**
     * Assigned in onActivityCreated and read in onStop, so it must be set before onStop runs or
     * the lateinit access throws.
     */
    lateinit var moreOptionsRecyclerAdapter: MoreSectionAdapter

    /**
     * Login state captured when the sections were restored. onStop uses it to pick the key prefix,
     * so states are saved under the same prefix they were read from even if the login state
     * changes while the screen is shown.
     */
    private var sectionStateLoggedIn = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.more_option_fragment_ui_refresh, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mParentView = requireView()
        val toolBar = mParentView.findViewById<Toolbar>(R.id.more_options_toolbar)
        toolBar.setBackgroundColor(ThemeColors.getPrimaryColor())
        val titleTv = mParentView.findViewById<TextView>(R.id.toolbar_title)
        titleTv.setTextColor(ThemeColors.getOnPrimaryColor())
        titleTv.text = Utils.getResString(R.string.more_screen_title)
        titleTv.contentDescription = Utils.getResString(R.string.more_screen_title)
        // A missing arguments bundle or flag counts as false. In that case the toolbar gets a
        // tinted back icon that triggers the activity's back handling, while a bottom-navigation
        // tab gets no icon.
        if (arguments?.getBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", false) == true) {
            toolBar.navigationIcon = null
        } else {
            toolBar.navigationIcon = ColorConfig.getNavigationIcon(ThemeColors.getOnPrimaryColor())
            toolBar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
        val settingsIcon = mParentView.findViewById<ImageView>(R.id.settings_icon)
        // The settings icon is hidden only when neither the "Settings" nor the "MySettings.Page"
        // item exists.
        if (NavigationManager.findItem("Settings") == null && NavigationManager.findItem("MySettings.Page") == null) {
            settingsIcon.visibility = View.GONE
        } else {
            settingsIcon.visibility = View.VISIBLE
            settingsIcon.setColorFilter(ThemeColors.getOnPrimaryColor())
            // The click listener reads the chosen settings item through this reference.
            val item = Ref.ObjectRef<Item?>()
            item.element = NavigationManager.findItem("Settings")
            // When both items exist, "MySettings.Page" takes precedence over "Settings".
            if (NavigationManager.findItem("MySettings.Page") != null)
                item.element = NavigationManager.findItem("MySettings.Page")
            item.element?.loadIcon(settingsIcon)
            settingsIcon.contentDescription = item.element?.fetchLabel()
            settingsIcon.setOnClickListener(ActionClickListener(1, this, item))
        }
        val logoutIcon = mParentView.findViewById<ImageView>(R.id.logout_icon)
        // The logout icon is shown only while the session is logged in.
        if (SessionManager.getInstance().isLoggedIn) {
            logoutIcon.visibility = View.VISIBLE
            logoutIcon.contentDescription = Utils.getResString(R.string.logout_keyword)
            logoutIcon.setColorFilter(ThemeColors.getOnPrimaryColor())
            logoutIcon.setOnClickListener(ClickDispatcher(this, 3))

        } else {
            logoutIcon.visibility = View.GONE
        }

        // The quick-action bar is filled and made visible only when a QUICK_ACTION_BAR widget
        // exists and its ids resolve to at least one item; otherwise the bar's visibility is left
        // unchanged.
        val widget = NavigationBadgeCounter.findWidget(Widget.Type.QUICK_ACTION_BAR)
        widget?.let {
            val items = NavigationManager.getItems((widget as QuickActionBarWidget).itemIds)
            if (!items.isEmpty()) {
                // An explicit iterator is used so items can be removed while looping over the
                // list.
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // An item labelled "Comm Hub" is kept only when TPV alerts are off and Comm
                    // Hub is enabled; in every other combination it is removed. Items with any
                    // other label are always kept.
                    if (item.fetchLabel() == "Comm Hub") {
                        val requestOtpType = Utils.isTpvAlertsEnabled()
                        if (!requestOtpType && Utils.isCommHubEnabled()) {
                            continue
                        }
                        iterator.remove()
                    }
                }

                val quickAction = mParentView.findViewById<RecyclerView>(R.id.quick_action_bar_recycler_view)
                quickAction.layoutManager = LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false)
                quickAction.adapter = QuickActionAdapter(items)

                val quickActionLayout =
                    mParentView.findViewById<LinearLayout>(R.id.quick_action_bar_horizontal_linear_layout)
                quickActionLayout.setBackgroundColor(ThemeColors.getPrimaryColor())
                quickActionLayout.visibility = View.VISIBLE
            }
        }

        //More options navigation list
        val sectionList = ArrayList<MorePageNavigationSection>()
        val pageItem = NavigationManager.navigationItems

        val widgetType =
            NavigationBadgeCounter.findWidget(Widget.Type.NAVIGATION_LIST)

        widgetType?.let {
            val itemList = (widgetType as NavigationListWidget).itemIds
            val subItemId = NavigationManager.getItems(itemList)
            var navSubItemIds = ArrayList<Item>()
            // Consecutive non-group items gather into one untitled section, which is flushed when
            // a group starts or when the loop ends. For example, items [A, B, G(X, Y), C] give
            // three sections: untitled [A, B], then G's title and icon with [X, Y], then untitled
            // [C].
            for (item in subItemId) {
                if (item.type == Item.Type.MENU_GROUP) {
                    if (navSubItemIds.size > 0) {
                        val navSection = MorePageNavigationSection(
                            "",
                            null, navSubItemIds
                        )
                        sectionList.add(navSection)
                    }
                    // A group section holds its own resolved child items, not the group item
                    // itself. The fresh list created afterwards starts a new untitled run, so
                    // later items are not added to the group's list.
                    navSubItemIds = ArrayList()
                    val sectionTitle = item.fetchLabel()
                    val iconUrl = item.iconUrl
                    // Every MENU_GROUP item must be a SectionItem, or this cast throws.
                    val gItems = (item as SectionItem).itemIds
                    navSubItemIds = NavigationManager.getItems(gItems)

                    val navSection = MorePageNavigationSection(
                        sectionTitle,
                        iconUrl, navSubItemIds
                    )
                    sectionList.add(navSection)
                    navSubItemIds = ArrayList()
                } else {
                    navSubItemIds.add(item)
                }
            }
            // Flushes the run of ungrouped items left after the last group.
            if (navSubItemIds.size > 0) {
                val navSection = MorePageNavigationSection(
                    "",
                    null, navSubItemIds
                )
                sectionList.add(navSection)
            }
        }

        val moreRecyclerView = mParentView.findViewById<RecyclerView>(R.id.more_recycler_view)
        moreOptionsRecyclerAdapter = MoreSectionAdapter(sectionList)

        // this is to maintain auto expand option for sectional header section.
        sectionStateLoggedIn = SessionManager.getInstance().isLoggedIn
        // Index N of `expanded` is used as the key suffix for the Nth section, and a missing key
        // defaults to expanded (true). If the order or count of sections changes, saved states
        // attach to whichever section now sits at that index.
        for (index in moreOptionsRecyclerAdapter.expandState.expanded.indices){
            if (SessionManager.getInstance().isLoggedIn) {
                moreOptionsRecyclerAdapter.expandState.expanded[index] = PreferenceStore.getBoolean("post_login_section_header_$index",true)
            } else {
                moreOptionsRecyclerAdapter.expandState.expanded[index] = PreferenceStore.getBoolean("pre_login_section_header_$index",true)
            }
        }
        // Four columns; how many columns each adapter entry spans comes from GridSpanSizeLookup
        // built on this adapter.
        val gridLayoutManager = GridLayoutManager(activity, 4).apply {
            spanSizeLookup = GridSpanSizeLookup(moreOptionsRecyclerAdapter)
        }
        moreRecyclerView.layoutManager = gridLayoutManager
        moreRecyclerView.adapter = moreOptionsRecyclerAdapter
        val obj = NavigationBadgeCounter.enabled
        // Footer notes come from the widgets of the "More" page item.
        val pageItem1 = NavigationManager.findItem("More") as PageItem?
        val items = NavigationManager.getWidgets(pageItem1)
        val note = ArrayList<Widget>()
        // Drops null entries and any widget whose type value is not NOTE's; when nothing remains,
        // the footer is left unchanged.
        items?.filterTo(note) { it != null && it.type == Widget.Type.NOTE.value }
        if (note.isNotEmpty()) {
            val footerRV = mParentView.findViewById<RecyclerView>(R.id.more_footer_recycler_view)
            footerRV.visibility = View.VISIBLE
            @Suppress("UNCHECKED_CAST")
            val noteAdapter = NoteWidgetAdapter(note as ArrayList<NoteWidget>)
            footerRV.adapter = noteAdapter
            footerRV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * This is to change Preference for section expand/collapse only when fragment is about to move to background
     * **/
    override fun onStop() {
        // Writes back under the same position keys read in onActivityCreated. The prefix follows
        // the login state recorded when the view was built.
        super.onStop()
        // For example, with three sections built while logged out, this writes
        // pre_login_section_header_0 through pre_login_section_header_2.
        var i = 0
        while (i < moreOptionsRecyclerAdapter.expandState.expanded.size) {
            if (sectionStateLoggedIn) {
                PreferenceStore.putBoolean("post_login_section_header_$i",moreOptionsRecyclerAdapter.expandState.expanded[i])
            } else {
                PreferenceStore.putBoolean("pre_login_section_header_$i",moreOptionsRecyclerAdapter.expandState.expanded[i])
            }
            i++
        }
    }
}
