package com.banking.nydig.flow.sell.controller

import app.controllerview.ControllerViewListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoSellController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoSellController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ControllerViewListener)
                .injectCryptoSellController(this as CryptoSellController)
        }
    }
}
