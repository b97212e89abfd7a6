/*
 * One request: price history for the chosen lookback period.
 */
package tradeinteractor

import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum

/** The trade dashboard's requests. */
interface CryptoTradeInteractor {
    fun loadHistoricalData(lookback: CryptoHistoricalDataLookbackEnum)
}
