/*
 * Fetches crypto historical data for a chosen lookback window and reports the result to a
 * listener. onExecute enqueues the API call with this command as its callback. The onSuccess and
 * onFailure overrides then hand the outcome to the matching listener method.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetCryptoHistoricalDataCommand(
    val context: Context,
    val getCryptoHistoricalDataListener: GetCryptoHistoricalDataCommandListener,
    val lookbackEnum: CryptoHistoricalDataLookbackEnum
) : NydigAPICommand<CryptoHistoricalDataResponseModel>(getCryptoHistoricalDataListener, context) {

    interface GetCryptoHistoricalDataCommandListener: BaseCommand.CommandListener {
        fun onGetCryptoHistoricalDataCommandSuccess(cryptoHistoricalDataResponseModel: CryptoHistoricalDataResponseModel?)
        fun onGetCryptoHistoricalDataCommandFailure(errorResponse: ErrorResponse)
    }

    /**
     * Only the constant's name is sent, so renaming a constant changes the request. For example,
     * FIVE_YEAR goes out as the string "FIVE_YEAR".
     */
    enum class CryptoHistoricalDataLookbackEnum {
        DAY,
        WEEK,
        MONTH,
        YEAR,
        FIVE_YEAR
    }

    /**
     * A null body reaches the listener as null, so the listener must handle that case.
     */
    override fun onSuccess(response: CryptoHistoricalDataResponseModel?) {
        getCryptoHistoricalDataListener.onGetCryptoHistoricalDataCommandSuccess(response)
    }

    override fun onExecute() {
        api.getCryptoHistoricalData(lookbackEnum.name).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getCryptoHistoricalDataListener.onGetCryptoHistoricalDataCommandFailure(errorResponse)
    }
}
