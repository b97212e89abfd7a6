/*
 * Points the handler's history listener at the repository, then sends the request.
 */
package tradeinteractor

import app.crypto.user.CryptoHandler
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum
import historicaldata.CryptoHistoricalDataRepository

/** Requests the bitcoin price history; the repository receives the result. */
class CryptoTradeInteractorImpl : CryptoTradeInteractor {
    /**
     * Both fields must be set before loadHistoricalData, or the lateinit access throws.
     */
    lateinit var repository: CryptoHistoricalDataRepository
    lateinit var handler: CryptoHandler

    override fun loadHistoricalData(lookback: CryptoHistoricalDataLookbackEnum) {
        // Set again on every call, before execute, so the result of this request goes to the
        // repository.
        handler.historicalDataListener = repository
        GetCryptoHistoricalDataCommand(handler.context, handler, lookback).execute()
    }
}
