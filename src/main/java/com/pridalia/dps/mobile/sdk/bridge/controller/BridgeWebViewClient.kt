/*
 * Handles page events for the fragment's web view. When a page finishes loading, it hides the
 * spinner and records the finish time on the fragment. When the page navigates, links with the
 * same scheme, host and port as the configured page URL load in this web view again with the
 * spinner showing, and other links go to the system.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.content.res.ColorStateList
import androidx.appcompat.widget.k_2
import com.pridalia.dps.mobile.sdk.R

/**
 * Bridge web view client/browser
 * @property fragment BridgeFragment
 * @property webView WebView
 */
class BridgeWebViewClient(private val fragment: BridgeFragment, private val webView: WebView) : WebViewClient() {

    /**
     * Runs after each finished load, including navigations reloaded below; the null check skips
     * the work once the fragment has no view.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
            val progressDialog = fragment.requireView().findViewById<ProgressBar>(R.id.progress_loading)
            progressDialog.visibility = View.GONE
            val progressStyleColor = Color.parseColor("")
            fragment.requireView().findViewById<WebView>(R.id.webView).setBackgroundColor(progressStyleColor)
            // Overwritten on every finish, while loadStartTime is set only in onViewCreated, so
            // later differences measure from the first load.
            fragment.pageFinishTime = System.currentTimeMillis()
            Log.d("", "" + fragment.pageFinishTime)
            // Timing texts are built but not logged
            "" + (fragment.pageFinishTime - fragment.loadStartTime)
            "" + (fragment.pageFinishTime - k_2.t)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Only the page's own origin loads in this web view, which holds the bridge; other sites and schemes go to the system
        val page = Uri.parse(fragment.styleConfig.url)
        // A null url counts as handled, so nothing loads.
        val target = Uri.parse(url ?: return true)
        if (target.scheme != page.scheme || target.host != page.host || target.port != page.port) {
            // If no app can open the link, the exception is dropped and the click does nothing.
            try { fragment.startActivity(Intent(Intent.ACTION_VIEW, target)) } catch (e: ActivityNotFoundException) {}
            return true
        }
        if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
            val progressBackgroundColor = Color.parseColor(fragment.styleConfig.progressColor())
            val progressDialog = fragment.requireView().findViewById<ProgressBar>(R.id.progress_loading)
            progressDialog.indeterminateTintList = ColorStateList.valueOf(progressBackgroundColor)
            fragment.requireView().findViewById<ProgressBar>(R.id.progress_loading).visibility = View.VISIBLE
        }

        // Loads after this callback returns; returning true keeps the web view from loading the
        // url itself.
        webView.post {
            if (url != null) {
                webView.loadUrl(url)
            }
        }
        return true
    }
}
