/*
 * Shows a landing page for one navigation menu group. The group key comes from the MENU_GROUP
 * argument, and its SectionItem supplies a description and the ids of the child items.
 * LandingPageAdapter lists those child items in a vertical RecyclerView. onCreateView inflates the
 * layout, and onActivityCreated then fills it, so the view lookups depend on that order.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.SessionFragment

class LandingPageFragment : SessionFragment() {

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val mParentView = requireView()

        // Menu group passed in the fragment arguments
        val menuGroup = requireArguments().getString("MENU_GROUP")
        // The cast is to a non-null SectionItem, so a missing argument, an unknown key or an item
        // of another type throws here.
        val item = (if (menuGroup != null) NavigationManager.findItem(menuGroup) else null) as SectionItem

        // Set description
        val descriptionTextView = mParentView.findViewById<TextView>(R.id.landing_page_description)
        val menuItemDescription = item.getDescription()?.getString()
        // A null or empty description hides the text view instead of leaving it blank.
        if (menuItemDescription != null && menuItemDescription.isNotEmpty()) {
            descriptionTextView?.text = menuItemDescription
        } else {
            descriptionTextView?.visibility = View.GONE
        }

        // Create RecyclerView for menu items
        val landingPageMenuItems = mParentView.findViewById<View>(R.id.landing_page_recycler_view) as RecyclerView
        landingPageMenuItems.layoutManager = LinearLayoutManager(activity)
        val menuItemList = item.getItemIds()
        // The child items are resolved from their ids through NavigationManager before being
        // handed to the adapter.
        val subMenuItems = NavigationManager.findItems(menuItemList)
        landingPageMenuItems.adapter = LandingPageAdapter(subMenuItems)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.landing_page_fragment, viewGroup, false)
    }
}
