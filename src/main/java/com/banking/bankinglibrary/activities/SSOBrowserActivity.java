package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import session.SessionManager;

/**
 * Hosts SSOBrowserFragment for a web link of the navigation: the page of "KEY_SSO_REQUEST_URL"
 * under the title "KEY_SSO_WEBVIEW_TITLE".
 */
public class SSOBrowserActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBottomNav();
        actionBarWrapper.setTitle(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        // A web link of the login screen's More menu opens before login too.
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
        SSOBrowserFragment fragment = new SSOBrowserFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragmentTransaction(fragment, R.id.dynamic_content, false);
    }
}
