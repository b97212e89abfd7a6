/*
 * Shows the sign-up page in a WebView. The address comes from the login page configuration when
 * Utils.isEpoxyLogin is true, and from the institution's mobileRegistration settings otherwise.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import session.SessionManager;

/**
 * Sign-up: shows the institution's registration page, taken from the same configuration that
 * makes the login screen offer the link.
 */
public class RegistrationActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.web_flow_activity, false, null);
        // The screen can be reached before sign-in, so the menu shows only to a logged-in user.
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
        actionBarWrapper.setTitle(Utils.getString(R.string.SignUp));
        actionBarWrapper.setHomeAsUp(true);

        String url;
        // Picks where the link comes from: registrationData.getLink() for this login kind,
        // mobileRegistration.getUrl() otherwise.
        if (Utils.isEpoxyLogin()) {
            LoginPageConfiguration loginPageConfiguration = androidx.activity.n_2.p(LoginPageConfiguration.class);
            url = loginPageConfiguration.registrationData.getLink();
        } else {
            FISpecificConfiguration<?> configuration = androidx.activity.n_2.p(FISpecificConfiguration.class);
            url = configuration.mobileRegistration.getUrl();
        }
        WebView webView = findViewById(R.id.web_flow_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, pages the user follows load inside this WebView instead of
        // opening in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
