/*
 * Shows a web page inside the app. After the standard layout and a toolbar with a back arrow are
 * set up, the URL from the configuration's adaptiveConversion entry loads into a WebView with
 * JavaScript on, and the toolbar menu appears only during a signed-in session.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.AdaptiveConversionMessages;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import session.SessionManager;

/**
 * Legacy-user conversion: a login refused with the legacy-user error code opens the configured
 * conversion page here (BaseLoginFragment starts it only when that URL is set).
 */
public class AdaptiveConversionActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.web_flow_activity, false, null);
        // INVISIBLE hides the menu for a signed-out user but keeps its place in the layout.
        setMenuVisibility(SessionManager.getInstance().loggedIn ? View.VISIBLE : View.INVISIBLE);
        actionBarWrapper.setTitle(Utils.getString(R.string.conversion_screen_title));
        actionBarWrapper.setHomeAsUp(true);

        FISpecificConfiguration<AdaptiveConversionMessages> configuration =
                androidx.activity.n_2.p(FISpecificConfiguration.class);
        WebView webView = findViewById(R.id.web_flow_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(configuration.adaptiveConversion.getUrl());
    }
}
