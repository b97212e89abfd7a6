package com.banking.bankinglibrary.activities.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.banking.bankinglibrary.sso.payrailz.CheckContactsPermissionTask
import com.banking.bankinglibrary.sso.payrailz.PayrailzWebViewConnect
import com.banking.bankinglibrary.utils.RequestHeaders
import com.banking.bankinglibrary.webinterface.EntrustCardProvisioningJSInterface
import com.banking.bankinglibrary.webinterface.PopIOWebInterface
import com.banking.bankinglibrary.webinterface.PushDestinationJsInterface
import com.banking.bankinglibrary.webinterface.PushProvisioningJsBridge
import com.google.android.material.snackbar.Snackbar
import router.CryptoBuyRouterInterface
import session.SessionManager

/**
 * The single sign-on browser screen: a web view that opens the page of the "KEY_SSO_REQUEST_URL"
 * argument with the session's signed headers; its MeltaTec context name comes with its arguments.
 * Its pages reach the phone's contacts and printing through the bill-pay bridge
 * (PayrailzWebViewConnect), which this screen hosts and hands its activity and permission results.
 * The cards and video banking pages reach the card wallet and video banking SDKs through their bridges.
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

    lateinit var payrailz: PayrailzWebViewConnect
    lateinit var contactsReader: PayrailzWebViewConnect.ContactsReader

    open fun meltaTecContextName(): String? = arguments?.getString(ARG_MELTATEC_CONTEXT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only the page's own origin loads in this web view, which holds the bridges; other sites and schemes go to the system
                val page = Uri.parse(currentUrl.orEmpty())
                val target = Uri.parse(url ?: return true)
                if (target.scheme != page.scheme || target.host != page.host || target.port != page.port) {
                    try { startActivity(Intent(Intent.ACTION_VIEW, target)) } catch (e: ActivityNotFoundException) {}
                    return true
                }
                return false
            }
        }
        payrailz = PayrailzWebViewConnect(object : PayrailzWebViewConnect.ViewHost {
            override val activity: Activity?
                get() = this@SSOBrowserFragment.activity

            override fun startActivityForResult(intent: Intent?, requestCode: Int) =
                this@SSOBrowserFragment.startActivityForResult(intent!!, requestCode)

            override fun requestPermissions(permissions: Array<String>, requestCode: Int) =
                this@SSOBrowserFragment.requestPermissions(permissions, requestCode)

            override fun getWebView(): WebView = webView
        })
        contactsReader = PayrailzWebViewConnect.ContactsReader(payrailz)
        webView.addJavascriptInterface(contactsReader, "ContactsReader")
        webView.addJavascriptInterface(PayrailzWebViewConnect.PickContact(payrailz), "PickContact")
        webView.addJavascriptInterface(PayrailzWebViewConnect.PrintHtml(payrailz), "PrintHtml")
        // The cards, video banking and alert pages call the wallet and video SDKs and the push registration through these.
        webView.addJavascriptInterface(EntrustCardProvisioningJSInterface(this, webView), "EntrustCardProvisioning")
        webView.addJavascriptInterface(PushProvisioningJsBridge(this, webView, requireContext()), "VisaPushProvisioning")
        // The video service signs the customer in, so it starts only for a signed-in page (pages before sign-in have no customer).
        if (SessionManager.getInstance().loggedIn) webView.addJavascriptInterface(PopIOWebInterface(this, webView), "PopIO")
        webView.addJavascriptInterface(PushDestinationJsInterface(requireContext(), webView), "PushDestination")
        currentUrl = arguments?.getString("KEY_SSO_REQUEST_URL")
        @Suppress("UNCHECKED_CAST")
        currentUrl?.let { webView.post(DeferredActionRunnable(this, it, RequestHeaders.buildDefaultHeaders() as Map<String, String>, 0)) }
        return webView
    }

    /** A contact picked for the page goes back to it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == payrailz.activityRequestCode) {
            payrailz.activityResultHandler?.invoke(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The page that asked for the contacts is told whether it may read them. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == payrailz.permissionRequestCode) {
            CheckContactsPermissionTask(contactsReader, payrailz.pendingCallback).run()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        const val ARG_MELTATEC_CONTEXT = "meltaTecContext"
    }
}
