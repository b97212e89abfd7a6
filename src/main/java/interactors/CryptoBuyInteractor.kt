package interactors

import trade.controller.TradeDataSource
import tradeconfigs.CryptoTradeConfigs

/** The buy flow's request side, kept by its state manager across configuration changes. */
class CryptoBuyInteractor {
    lateinit var dataSource: TradeDataSource
    lateinit var handler: CryptoTradeConfigs
}
