package app.garvaza

import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/** What the trade dashboard view asks of its host. */
interface CryptoTradeDashboardListener {
    fun fetchHistoricalData()
    fun onLookbackSelected(lookback: CryptoHistoricalDataLookbackEnum)
    fun showPriceInfoDialog()
    fun openTradeHistory()
    fun openAccountDetails()
    /** The buy button. */
    fun onPrimaryActionClicked()
    /** The sell button. */
    fun onSecondaryActionClicked()
}
