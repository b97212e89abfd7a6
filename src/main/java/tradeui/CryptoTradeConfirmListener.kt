package tradeui

/**
 * Actions of the crypto screens: links in their texts (a "tel:" number or a URL) and the confirm
 * screen's buttons.
 */
interface CryptoTradeConfirmListener {
    fun handleAction(action: String)
    fun openLink(action: String) = handleAction(action)
    fun onClickConfirm() {}
    fun onClickRequestPriceRefresh() {}
}
