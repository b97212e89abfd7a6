package com.banking.nydig.flow.buy.controller

import app.cryptobuy.CryptoBuyListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoBuyController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoBuyController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as CryptoBuyListener)
                .injectCryptoBuyController(this as CryptoBuyController)
        }
    }
}
