/*
 * A WebView that installs its own WebViewClient when constructed, so the finish listener runs
 * whenever a page finishes loading. It also keeps an error listener set through
 * setOnErrorListener.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import listeners.XSellSelectionListener;

/**
 * Web view for cross-sell offer HTML; tells the finish listener once the offer has loaded.
 */
public class XSellWebView extends WebView {

    public XSellSelectionListener errorListener;
    public Runnable finishListener;

    public XSellWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setWebViewClient again elsewhere would replace this client and drop the finish
        // callback.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is read at callback time; when it is null, a finished load does
                // nothing.
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        });
    }

    public void setOnErrorListener(XSellSelectionListener listener) {
        errorListener = listener;
    }

    public void setOnFinishListener(Runnable listener) {
        finishListener = listener;
    }
}
