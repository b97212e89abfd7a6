package com.banking.bankinglibrary.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.f0_2;

import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

/**
 * Pager adapter whose page count and titles come from the TabInfo entries in tabs.
 */
public final class TabsPagerAdapter extends f0_2 {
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
        // Every entry in tabs is expected to be a TabInfo; any other type throws
        // ClassCastException here.
        return ((TabInfo) this.tabs.get(i)).title;
    }
}
