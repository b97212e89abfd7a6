package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.snackbar.Snackbar
import router.CryptoBuyRouterInterface

/**
 * The single sign-on browser screen: a web view that opens the page of the "KEY_SSO_REQUEST_URL"
 * argument; its MeltaTec context name comes with its arguments.
 */
open class SSOBrowserFragment : HiltInjectedFragment(1) {

    @JvmField
    var navigationHelper: CryptoBuyRouterInterface? = null

    /** The page the browser shows, its address, and the snackbar shown over it. */
    lateinit var webView: WebView

    @JvmField
    var currentUrl: String? = null

    @JvmField
    var activeSnackbar: Snackbar? = null

    open fun meltaTecContextName(): String? = arguments?.getString(ARG_MELTATEC_CONTEXT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        currentUrl = arguments?.getString("KEY_SSO_REQUEST_URL")
        currentUrl?.let { webView.post(DeferredActionRunnable(this, it, HashMap<String, String>(), 0)) }
        return webView
    }

    companion object {
        const val ARG_MELTATEC_CONTEXT = "meltaTecContext"
    }
}
