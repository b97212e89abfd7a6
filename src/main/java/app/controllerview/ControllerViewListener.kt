package app.controllerview

import com.banking.nydig.flow.sell.controller.CryptoSellController

/** Injects the fields of crypto sell controller. */
interface ControllerViewListener {
    fun injectCryptoSellController(controller: CryptoSellController)
}
