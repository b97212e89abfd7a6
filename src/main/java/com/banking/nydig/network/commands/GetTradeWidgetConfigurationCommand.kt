/*
 * Requests the trade widget configuration through the shared configuration call. It is the only
 * configuration command here that unwraps the response: the listener receives just its
 * tradeWidgetConfigs part. The command enqueues itself as the callback, and the failure override
 * forwards the ErrorResponse unchanged.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetTradeWidgetConfigurationCommand(
    val context: Context,
    val getTradeWidgetConfigurationCommandListener: GetTradeWidgetConfigurationCommandListener
    ): NydigAPICommand<NydigResponseModel>(getTradeWidgetConfigurationCommandListener, context) {

    interface GetTradeWidgetConfigurationCommandListener: BaseCommand.CommandListener {
        fun onGetTradeWidgetConfigurationSuccess(tradeWidgetModel: TradingWidgetModel?)
        fun onGetTradeWidgetConfigurationFailure(errorResponse: ErrorResponse)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        // Either a null body or a body without tradeWidgetConfigs reaches the listener as null, so
        // the listener cannot tell these two cases apart.
        getTradeWidgetConfigurationCommandListener.onGetTradeWidgetConfigurationSuccess(response?.tradeWidgetConfigs)
    }

    override fun onExecute() {
        api.getCryptoCurrencyConfiguration(ConfigType.TRADE_WIDGET.value).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getTradeWidgetConfigurationCommandListener.onGetTradeWidgetConfigurationFailure(errorResponse)
    }
}
