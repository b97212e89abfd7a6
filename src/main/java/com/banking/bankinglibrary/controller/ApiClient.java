package com.banking.bankinglibrary.controller;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * The bottom navigation's selection listener of an IFSActivityController (kind 0): a chosen item
 * navigates to its screen and stays shown as selected.
 */
public final class ApiClient implements NavigationBarView.OnItemSelectedListener {

    private final IFSActivityController controller;

    /** kind 0 is the only listener kind. */
    public ApiClient(IFSActivityController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        controller.onNavItemSelected(item);
        return true;
    }
}
