/*
 * Requests the registration widget configuration through the shared configuration call and hands
 * the full response model to a listener. The command enqueues itself as the callback. Its success
 * and failure overrides route the outcome to the two listener methods.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetRegistrationWidgetConfigurationCommand(
    val context: Context,
    val getRegistrationWidgetConfigurationCommandListener: GetRegistrationWidgetConfigurationCommandListener
    ): NydigAPICommand<NydigResponseModel>(getRegistrationWidgetConfigurationCommandListener, context) {

    interface GetRegistrationWidgetConfigurationCommandListener: BaseCommand.CommandListener {
        fun onGetRegistrationWidgetConfigurationSuccess(registrationWidgetResponseModel: NydigResponseModel?)
        fun onGetRegistrationWidgetConfigurationFailure(errorResponse: ErrorResponse)
    }

    /**
     * Unlike GetTradeWidgetConfigurationCommand, this passes the whole response model, which may
     * be null, and does not unwrap a field.
     */
    override fun onSuccess(response: NydigResponseModel?) {
        getRegistrationWidgetConfigurationCommandListener.onGetRegistrationWidgetConfigurationSuccess(response)
    }

    override fun onExecute() {
        // Uses REGISTRATION_WIDGET, not REGISTRATION. REGISTRATION is what
        // GetUserEligibilityCommand sends, and swapping them would return the other configuration
        // with no type error.
        api.getCryptoCurrencyConfiguration(ConfigType.REGISTRATION_WIDGET.value).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getRegistrationWidgetConfigurationCommandListener.onGetRegistrationWidgetConfigurationFailure(errorResponse)
    }
}
