package com.banking.nydig.flow.registration.controller

import app.account.AccountListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoRegistrationController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoRegistrationController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AccountListener)
                .injectCryptoRegistrationController(this as CryptoRegistrationController)
        }
    }
}
