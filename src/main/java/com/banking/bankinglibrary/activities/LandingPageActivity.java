package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LandingPageFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

/**
 * Hosts LandingPageFragment: the landing page of the navigation's menu group "MENU_GROUP", under
 * the group's label.
 */
public class LandingPageActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBottomNav();
        Item group = NavigationManager.findItem(getIntent().getStringExtra("MENU_GROUP"));
        if (group != null) {
            actionBarWrapper.setTitle(group.fetchLabel());
        }
        LandingPageFragment fragment = new LandingPageFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragmentTransaction(fragment, R.id.dynamic_content, false);
    }
}
