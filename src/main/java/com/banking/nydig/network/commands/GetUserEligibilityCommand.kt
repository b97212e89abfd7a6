/*
 * Requests the REGISTRATION configuration and reports the whole response to the listener as the
 * eligibility result. Reading eligibility out of that model is left to the listener. The command
 * enqueues itself as the call's callback and forwards success or failure.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetUserEligibilityCommand(
    val context: Context,
    val getUserEligibilityCommandListener: GetUserEligibilityCommandListener
): NydigAPICommand<NydigResponseModel>(getUserEligibilityCommandListener, context) {

    interface GetUserEligibilityCommandListener: BaseCommand.CommandListener {
        fun onGetUserEligibilitySuccess(nydigConfigurationResponseModel: NydigResponseModel?)
        fun onGetUserEligibilityFailure(errorResponse: ErrorResponse)
    }

    /**
     * A null response is forwarded as null.
     */
    override fun onSuccess(response: NydigResponseModel?) {
        getUserEligibilityCommandListener.onGetUserEligibilitySuccess(response)
    }

    override fun onExecute() {
        // Sends REGISTRATION, not the REGISTRATION_WIDGET value that
        // GetRegistrationWidgetConfigurationCommand uses.
        api.getCryptoCurrencyConfiguration(ConfigType.REGISTRATION.value).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getUserEligibilityCommandListener.onGetUserEligibilityFailure(errorResponse)
    }
}
