/*
 * Loads the registration URL into a WebView with the default request headers and checks the URL of
 * each page that starts loading. When a page's URL begins with the "/complete" address,
 * BillPayActivity is started with a success flag and the bottom-navigation flag, and this screen
 * ends.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.utils.RequestHeaders;

import java.util.Map;

/**
 * Registers the user for bill pay on the bank's registration page (the bill-pay configuration's
 * registration URL, opened with the session's signed headers); once the page goes on to its
 * "/complete" address, bill pay starts again as a registered user's.
 */
public class BillPayRegistrationFragment extends SessionFragment {

    public WebView webView;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.billpay_registration_layout, container, false);
        // Final so the WebViewClient below can compare against it.
        final String registrationUrl = ((BillPayConfiguration) d_2.t(BillPayConfiguration.class)).getRegistration().getUrl();
        webView = rootView.findViewById(R.id.billpay_registration_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This is a plain prefix test: for a registration URL u, both u + "/complete?x=1"
                // and u + "/completed" match.
                if (url.startsWith(registrationUrl + "/complete")) {
                    onRegistered();
                }
            }
        });
        // The cast is unchecked, and the headers go only with this first load, not with pages the
        // site navigates to later.
        webView.loadUrl(registrationUrl, (Map<String, String>) RequestHeaders.buildDefaultHeaders());
        return rootView;
    }

    public void onRegistered() {
        // The host's IS_BOTTOM_NAVIGATION_MENU_ITEM flag, false when missing, is passed on
        // unchanged.
        startActivity(new Intent(getActivity(), BillPayActivity.class).putExtra("bill_pay_registration_success", true)
                .putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", hostIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)));
        finishScreen();
    }
}
