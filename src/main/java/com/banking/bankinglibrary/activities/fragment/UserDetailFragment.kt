/*
 * Shows a user's entitlement page in a WebView. onCreate restores the user from saved state or the
 * host intent and builds an AuthConfig from the session's fiBaseUrl. onCreateView then loads the
 * page built from that config with default headers. The inner WebViewHandler sets an identifying
 * cookie on overridden navigations and toggles a loading flag between page start and finish. If
 * fiBaseUrl is null, authConfig is never created and nothing loads.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.utils.RequestHeaders
import com.banking.bankinglibrary.utils.Utils
import logging.AppLogger
import session.SessionManager

class UserDetailFragment() : SessionFragment() {

    var user: UserAccessConfiguration.User? = null
    var authConfig: AuthConfig? = null
    var fiBaseUrl: String? = null
    lateinit var cookieManager: CookieManager
    /**
     * Keeps onNetworkTimeout from starting twice for one load; it is set in onPageStarted and
     * cleared in onPageFinished.
     */
    var loading = false
    /**
     * A single client is created with the fragment, so its callbacks share this fragment's loading
     * flag, cookieManager and authConfig.
     */
    val webViewHandler = WebViewHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle takes priority over the intent, so the user survives recreation;
        // onSaveInstanceState writes the same key.
        user =
            when (savedInstanceState) {
                null -> hostIntent().getParcelableExtra(Utils.getString(R.string.target))
                else -> savedInstanceState.getParcelable(Utils.getString(R.string.target))
            }

        // The cast throws if no container is stored under that class name or if it has another
        // type.
        fiBaseUrl = (SessionManager.getInstance().getDataContainer(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer).fiBaseUrl
        fiBaseUrl?.let {
            authConfig = AuthConfig(it, user)
        }

        // Must be set before onCreateView attaches the client, because the handler reads this
        // lateinit field.
        cookieManager = CookieManager.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.user_detail_layout, container, false)
        val webView = rootView.findViewById<WebView>(R.id.userDetailWebView)

        webView.settings.builtInZoomControls = true
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewHandler

        fiBaseUrl?.let {
            authConfig?.let { config ->
                // Load User Entitlements
                val url = "${"https://".plus(config.baseUrl).plus(config.path.substring(1))}"
                webView.loadUrl(url, RequestHeaders.buildDefaultHeaders() as Map<String, String>)
            }
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(Utils.getString(R.string.target), user)
    }

    inner class WebViewHandler : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AppLogger.instance.log("in shouldOverrideUrlLoading(), url: " + url)

            // Wait a second before reading and setting the customer cookie
            SystemClock.sleep(1000)
            // Logs only whether a cookie exists for the url, not its value.
            AppLogger.instance.log("cookie ------>" + (cookieManager.getCookie(url) != null))

            cookieManager.setAcceptCookie(true)
            // Null config fields appear as the text null. For example, userId 42 and domain "host"
            // give "bbViewCustomerId=42; domain=host".
            val cookieString = "${authConfig?.cookieName}=${authConfig?.userId}; domain=${authConfig?.domain}"
            cookieManager.setCookie(url, cookieString)

            // Returning the superclass result lets the WebView go on loading the url after the
            // cookie is set.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, icon: Bitmap?) {
            AppLogger.instance.log("in onPageStarted, url: " + url)
            if (!loading) {
                loading = true
                onNetworkTimeout()
            }
            super.onPageStarted(view, url, icon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            AppLogger.instance.log("in onPageFinished, url: " + url)
            loading = false
            // Clearing loading lets the next onPageStarted start the timeout again;
            // handleReset(true) runs after every finished page.
            handleReset(true)
            super.onPageFinished(view, url)
        }
    }

    class AuthConfig(val baseUrl: String, user: UserAccessConfiguration.User?) {
        /**
         * A missing user or userId gives an empty id, and the cookie is still written with that
         * empty value.
         */
        val userId = user?.userId ?: ""
        /**
         * domain is the text before the first "/", so "host/bank/" gives "host". A baseUrl without
         * "/" makes indexOf return -1 and substring throw.
         */
        val domain = baseUrl.substring(0, baseUrl.indexOf("/"))

        // Page path with "launchapp" taken out
        val path = "/app/launchapp?appcode=BBEntitlementsPrintView.Page".replace("launchapp", "")
        val cookieName = "bbViewCustomerId"
    }
}
