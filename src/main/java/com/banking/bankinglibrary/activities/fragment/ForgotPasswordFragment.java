/*
 * Shows a web page inside the fragment. The hosting activity's intent supplies the URL and an
 * optional header map, and the WebView loads that URL with JavaScript on. Because a plain
 * WebViewClient is set, links load inside the view rather than in another app.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The institution's forgot-login (unlock) page that the login screen opens: the URL
 * "WEBVIEW_REQUEST_URL", requested with the headers "KEY_WEBVIEW_REQUEST_HEADER".
 */
public class ForgotPasswordFragment extends SessionFragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.web_flow_activity, container, false);
        Intent intent = requireActivity().getIntent();
        // The extra is cast unchecked to a String map. When the intent carries none, the load
        // below passes an empty map, so loadUrl never gets a null header map.
        Map<String, String> headers = (Map<String, String>) intent.getSerializableExtra("KEY_WEBVIEW_REQUEST_HEADER");
        WebView webView = view.findViewById(R.id.web_flow_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("WEBVIEW_REQUEST_URL"), headers != null ? headers : new HashMap<>());
        return view;
    }
}
