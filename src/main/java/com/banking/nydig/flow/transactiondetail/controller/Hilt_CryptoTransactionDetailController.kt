package com.banking.nydig.flow.transactiondetail.controller

import app.feature.FeatureListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for CryptoTransactionDetailController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_CryptoTransactionDetailController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as FeatureListener)
                .injectCryptoTransactionDetailController(this as CryptoTransactionDetailController)
        }
    }
}
