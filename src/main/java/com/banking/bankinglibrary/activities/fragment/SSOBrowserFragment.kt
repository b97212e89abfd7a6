package com.banking.bankinglibrary.activities.fragment

import android.webkit.WebView
import com.google.android.material.snackbar.Snackbar
import router.CryptoBuyRouterInterface

/** The single sign-on browser screen; its MeltaTec context name comes with its arguments. */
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

    companion object {
        const val ARG_MELTATEC_CONTEXT = "meltaTecContext"
    }
}
