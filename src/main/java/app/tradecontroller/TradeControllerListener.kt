package app.tradecontroller

import com.banking.nydig.flow.trade.controller.CryptoTradeController

/** Injects the fields of crypto trade controller. */
interface TradeControllerListener {
    fun injectCryptoTradeController(controller: CryptoTradeController)
}
