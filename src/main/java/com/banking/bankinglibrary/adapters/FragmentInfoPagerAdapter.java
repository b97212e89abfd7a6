/*
 * Feeds a ViewPager2 with pages described by TabInfo entries. Callers add entries with
 * addFragment, getItemCount reports how many there are, and createFragment builds the page for a
 * position on demand. Each page is made through the host's FragmentFactory from the stored class
 * name, given the stored arguments, and registered with the activity controller under its tab id.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

/**
 * Custom adapter for managing FragmentInfo instances and loading them into fragments
 *
 */
public final class FragmentInfoPagerAdapter extends FragmentStateAdapter {

    /**
     * Raw list of TabInfo entries in page order; createFragment casts each one back.
     */
    public final ArrayList fragmentInfos = new ArrayList();
    public final IFSActivityController activityController;

    public FragmentInfoPagerAdapter(final IFSActivityController context) {
        super(context);
        this.activityController = context;
    }

    @Override
    public final Fragment createFragment(final int position) {
        final TabInfo fragmentInfo = (TabInfo) fragmentInfos.get(position);
        if (fragmentInfo != null && fragmentInfo.fragmentClass != null) {
            final String fragmentName = fragmentInfo.fragmentClass.getName();
            final androidx.fragment.app.FragmentFactory fragmentFactory =
                    activityController.getSupportFragmentManager().getFragmentFactory();
            final Fragment fragment = fragmentFactory.instantiate(activityController.getClassLoader(), fragmentName);
            fragment.setArguments(fragmentInfo.arguments);
            // The cast requires each page class to implement AuthenticationController, or a
            // ClassCastException is thrown here.
            activityController.addFragment((AuthenticationController) fragment, fragmentInfo.tabId);
            return fragment;
        }
        // Reached for a null entry or one with no fragment class.
        throw new IllegalStateException("Fragment info not found for position " + position);
    }

    @Override
    public final int getItemCount() {
        return fragmentInfos.size();
    }

    /**
     * Add a fragment to the pager
     *
     * @param tabId         id of fragment
     * @param arguments     fragment arguments
     * @param fragmentClass class of fragment
     * @param title         title of fragment
     */
    public final void addFragment(
            final int tabId, final Bundle arguments, final Class fragmentClass, final String title) {
        final TabInfo fragmentInfo = new TabInfo(tabId, arguments, fragmentClass, title);
        // Nothing notifies the pager here; it learns of the new page only through getItemCount.
        fragmentInfos.add(fragmentInfo);
    }

}
