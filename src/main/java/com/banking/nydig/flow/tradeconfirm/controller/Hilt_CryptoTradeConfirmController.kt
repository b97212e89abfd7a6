package com.banking.nydig.flow.tradeconfirm.controller

import app.viewcontroller.ViewControllerListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoTradeConfirmController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoTradeConfirmController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ViewControllerListener)
                .injectCryptoTradeConfirmController(this as CryptoTradeConfirmController)
        }
    }
}
