package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.SessionFragment
import router.CryptoBuyRouterInterface

/** The single sign-on browser screen; its MeltaTec context name comes with its arguments. */
open class SSOBrowserFragment : SessionFragment() {

    @JvmField
    var navigationHelper: CryptoBuyRouterInterface? = null

    open fun meltaTecContextName(): String? = arguments?.getString(ARG_MELTATEC_CONTEXT)

    companion object {
        const val ARG_MELTATEC_CONTEXT = "meltaTecContext"
    }
}
