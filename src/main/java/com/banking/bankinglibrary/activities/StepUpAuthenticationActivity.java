package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Step-up authentication in a web flow: shows the page of "KEY_SSO_REQUEST_URL" under the title
 * "KEY_SSO_WEBVIEW_TITLE"; the caller gets the result when the screen closes.
 */
public class StepUpAuthenticationActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.web_flow_activity, false, null);
        actionBarWrapper.setTitle(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        actionBarWrapper.setHomeAsUp(true);
        WebView webView = findViewById(R.id.web_flow_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("KEY_SSO_REQUEST_URL"));
    }

    /** The keyboard of the web page is closed before the toolbar's logout runs. */
    public void prepareLogout() {
        hideKeyboard();
    }
}
