package com.banking.nydig.flow.trade.controller

import app.tradecontroller.TradeControllerListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoTradeController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoTradeController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as TradeControllerListener)
                .injectCryptoTradeController(this as CryptoTradeController)
        }
    }
}
