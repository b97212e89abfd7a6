package app.viewcontroller

import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController

/** Injects the fields of crypto trade confirm controller. */
interface ViewControllerListener {
    fun injectCryptoTradeConfirmController(controller: CryptoTradeConfirmController)
}
