/*
 * Sends a visibility update for account preferences and reports the outcome to a
 * PutVisibilityUpdateListener. The request body is fixed at construction and queued through
 * api.updateVisibility in onExecute with the command as callback. A success triggers
 * onVisibilityUpdated with no data, and a failure forwards the ErrorResponse to
 * onVisibilityUpdateFailed.
 */
package app.accountpreferences

import android.content.Context

import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateVisibilityRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel

import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand.CommandListener

import logging.AppLogger

class PutVisibilityUpdateCommand(
    context: Context,
    private val requestBody: AccountPreferenceUpdateVisibilityRequestBody?,
    private val listener: PutVisibilityUpdateListener
) : BankingApiCommand<EmptyResponseModel>(listener, context) {

    /**
     * Callback interface for PutAccountPreferenceVisibilityUpdate command responses.
     */
    interface PutVisibilityUpdateListener : CommandListener {
        fun onVisibilityUpdated()
        /**
         * The ErrorResponse given to onFailure reaches the caller through this method unchanged.
         */
        fun onVisibilityUpdateFailed(errorResponse: ErrorResponse)
    }

    /**
     * Executes the visibility update request through [api].
     */
    override fun onExecute() {
        AppLogger.logger.log("Executing PUT account preferences nickname update request")
        api.updateVisibility(requestBody).enqueue(this)
    }

    override fun onSuccess(data: EmptyResponseModel?) {
        // The cast to the non-null type throws on a null data before onVisibilityUpdated is
        // called.
        val apResponseModel = data as EmptyResponseModel
        AppLogger.logger.log("Update account preferences nickname succeeded.")
        listener.onVisibilityUpdated()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        AppLogger.logger.log("Update account preference visibility response error: $errorResponse")
        listener.onVisibilityUpdateFailed(errorResponse)
    }
}
