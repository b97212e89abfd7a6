package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MoreOptionsFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import session.SessionManager;

/**
 * Hosts MoreOptionsFragment: the "more" menu opened from the login screen, and the More page of
 * the signed-in navigation, whose intent extras (IS_BOTTOM_NAVIGATION_MENU_ITEM) it hands on.
 */
public class MoreOptionsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBottomNav();
        // The fragment's toolbar (title, settings, logout) stands in for the action bar.
        actionBarWrapper.setVisible(false);
        // Opened from the login screen too: the menu's signed-in actions show only to a logged-in user.
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
        MoreOptionsFragment fragment = new MoreOptionsFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragmentTransaction(fragment, R.id.dynamic_content, false);
    }

    @Override
    public StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.MORE;
    }
}
