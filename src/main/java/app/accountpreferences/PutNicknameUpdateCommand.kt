/*
 * Sends a nickname update for account preferences and reports the outcome to a
 * PutNicknameUpdateListener. onExecute queues api.updateNickname with the stored request body and
 * passes the command as callback. Success yields onNicknameUpdated with no payload, while failure
 * forwards the ErrorResponse to onNicknameUpdateFailed.
 */
package app.accountpreferences

import android.content.Context

import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateNicknameRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel

import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand.CommandListener

import logging.AppLogger

/**
 * The listener is handed to the base command and also kept here for the success and failure
 * relays.
 */
class PutNicknameUpdateCommand(
    context: Context,
    private val requestBody: AccountPreferenceUpdateNicknameRequestBody?,
    private val listener: PutNicknameUpdateListener
) : BankingApiCommand<EmptyResponseModel>(listener, context) {

    /**
     * Callback interface for PutAccountPreferenceNicknameUpdate command responses.
     */
    interface PutNicknameUpdateListener : CommandListener {
        /**
         * Carries no data because the response model for this call is EmptyResponseModel.
         */
        fun onNicknameUpdated()
        fun onNicknameUpdateFailed(errorResponse: ErrorResponse)
    }

    /**
     * Executes the nickname update request through [api].
     */
    override fun onExecute() {
        AppLogger.logger.log("Executing PUT account preferences nickname update request")
        // The request body is passed as given, including a null one, with this command as the
        // callback.
        api.updateNickname(requestBody).enqueue(this)
    }

    override fun onSuccess(data: EmptyResponseModel?) {
        val apResponseModel = data as EmptyResponseModel
        AppLogger.logger.log("Update account preferences nickname succeeded.")
        listener.onNicknameUpdated()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        AppLogger.logger.log("Update account preference nickname response error: $errorResponse")
        listener.onNicknameUpdateFailed(errorResponse)
    }
}
