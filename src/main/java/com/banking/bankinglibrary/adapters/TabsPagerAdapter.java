/*
 * Supplies pager pages from a list of TabInfo entries, taking count and titles from that list.
 * Fragments are cached in the controller by tab id, so getItem builds each tab's fragment once and
 * returns the cached one after that.
 */
package com.banking.bankinglibrary.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Raw list whose entries are cast to TabInfo on read, so anything else added makes
     * getPageTitle and getItem throw.
     */
    public final ArrayList tabs = new ArrayList<>();

    public final IFSActivityController controller;

    public TabsPagerAdapter(IFSActivityController iFSActivityController, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.controller = iFSActivityController;
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return ((TabInfo) this.tabs.get(i)).title;
    }

    /** The tab's fragment, reused from the controller when it was built before. */
    @Override
    public final Fragment getItem(int i) {
        TabInfo tabInfo = (TabInfo) this.tabs.get(i);
        Fragment fragment = controller.getFragment(tabInfo.tabId);
        if (fragment == null) {
            // The controller serves as the context; the built fragment must be an
            // AuthenticationController, or the cast on the next line throws.
            fragment = Fragment.instantiate(controller, tabInfo.fragmentClass.getName(), tabInfo.arguments);
            controller.addFragment((AuthenticationController) fragment, tabInfo.tabId);
        }
        return fragment;
    }
}
