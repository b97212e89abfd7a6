/*
 * Runnable that carries its target and arguments as plain Objects, chooses its work by mode, and
 * casts them only when it runs.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Map;

/**
 * Posts deferred work. Mode 0 loads a URL with extra headers in the SSO web view.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object urlOrGroup;
    public final Object params;

    public DeferredActionRunnable(Object target, Object urlOrGroup, Object params, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.urlOrGroup = urlOrGroup;
        this.params = params;
    }

    @Override
    public final void run() {
        // Any mode other than 0 does nothing. Mode 0 needs target to be an SSOBrowserFragment,
        // urlOrGroup a String and params a Map, or the casts throw.
        switch (this.mode) {
            case 0: {
                SSOBrowserFragment fragment = (SSOBrowserFragment) target;
                String url = (String) urlOrGroup;
                Map params = (Map) this.params;
                fragment.webView.loadUrl(url, params);
                break;
            }
        }
    }
}
