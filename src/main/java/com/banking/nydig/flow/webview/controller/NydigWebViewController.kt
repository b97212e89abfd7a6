/*
 * Shows a web page inside a WebView, with a toolbar and a back button that steps through the page
 * history first. The address comes from the launching intent's "URL" extra. onCreate inflates the
 * binding, attaches a web view client that is given this controller, and loads the page. The
 * public methods wrap the base screen's loading, title and error dialogs.
 */
package com.banking.nydig.flow.webview.controller

import android.os.Bundle
import app.ui.viewbinding.CryptoWebViewBinding
import webview.client.NydigWebViewClient

class NydigWebViewController : Hilt_NydigWebViewController() {

    lateinit var url: String
    @JvmField
    var counter = 0

    /**
     * Assigned in onCreate, before onBackPressed or any other method reads it.
     */
    lateinit var activityBinding: CryptoWebViewBinding

    override fun onBackPressed() {
        // Back goes to the previous page while the web view has history. Only when there is no
        // history does it fall through to the default back behaviour.
        if (activityBinding.webView.canGoBack()) {
            activityBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = CryptoWebViewBinding.inflate(layoutInflater)
        activityBinding = inflate
        setCustomContentView(inflate.root)
        disableSecureFlag()
        // A missing extra becomes an empty string, which the else branch below treats as an error.
        url = intent.getStringExtra("URL") ?: ""

        setupToolbar(activityBinding.toolbar)

        val cryptoWebViewClient = NydigWebViewClient(this)
        activityBinding.webView.webViewClient = cryptoWebViewClient

        activityBinding.webView.settings.defaultTextEncodingName = "utf-8"
        // PDF documents are shown through the Google Docs viewer
        val urlToLoad =
            if (url.endsWith(".pdf")) "https://docs.google.com/viewerng/viewer?url=$url"
            else {
                // An empty URL opens the error dialog, and the empty string is still passed on to
                // loadUrl.
                if (url.isEmpty()) handleEmptyUrl()
                url
            }

        activityBinding.webView.loadUrl(urlToLoad)
        activityBinding.webView.settings.javaScriptEnabled = true
        activityBinding.webView.settings.domStorageEnabled = true
        activityBinding.webView.settings.setSupportZoom(true)
    }

    fun showLoading() = showLoadingDialog()

    fun hideLoading() = dismissLoadingDialog()

    fun showTitle(title: String) = setToolbarTitle(title)

    /** The page could not be shown: the error dialog closes the screen. */
    fun showError() {
        // The loading dialog is dismissed first so it does not stay on screen behind the error
        // dialog.
        dismissLoadingDialog()
        showServerErrorDialog()
    }

    private fun handleEmptyUrl() = showError()
}
