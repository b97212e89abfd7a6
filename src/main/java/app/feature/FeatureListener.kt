package app.feature

import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController

/** Injects the fields of crypto transaction detail controller. */
interface FeatureListener {
    fun injectCryptoTransactionDetailController(controller: CryptoTransactionDetailController)
}
