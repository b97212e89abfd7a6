/*
 * Requests the feature configuration and passes the whole response model to a listener.
 * GetRegistrationWidgetConfigurationCommand, GetTradeWidgetConfigurationCommand and
 * GetUserEligibilityCommand call the same getCryptoCurrencyConfiguration method and differ only in
 * the ConfigType value they send.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetNydigFeatureConfigurationCommand(
    val context: Context,
    val nydigFeatureConfigurationCommandListener: GetNydigFeatureConfigurationCommandListener
    ): NydigAPICommand<NydigResponseModel>(nydigFeatureConfigurationCommandListener, context) {

    interface GetNydigFeatureConfigurationCommandListener: BaseCommand.CommandListener {
        fun onGetNydigFeatureConfigurationSuccess(nydigConfigurationResponseModel: NydigResponseModel?)
        fun onGetNydigFeatureConfigurationFailure(errorResponse: ErrorResponse)
    }

    /**
     * The response may be null and is forwarded unchanged.
     */
    override fun onSuccess(response: NydigResponseModel?) {
        nydigFeatureConfigurationCommandListener.onGetNydigFeatureConfigurationSuccess(response)
    }

    override fun onExecute() {
        // The ConfigType value alone selects which configuration comes back. Changing it here
        // would silently fetch a different configuration with the same response type.
        api.getCryptoCurrencyConfiguration(ConfigType.FEATURE.value).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        nydigFeatureConfigurationCommandListener.onGetNydigFeatureConfigurationFailure(errorResponse)
    }
}
