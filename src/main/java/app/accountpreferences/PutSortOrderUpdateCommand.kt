/*
 * Sends a sort order update for account preferences and reports the outcome to a
 * PutSortOrderUpdateListener. onExecute queues api.updateSortOrder with the request body given at
 * construction and the command as callback. Success calls onSortOrderUpdated with nothing passed,
 * and failure forwards the ErrorResponse to onSortOrderUpdateFailed after logging it.
 */
package app.accountpreferences

import android.content.Context

import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateSortOrderRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel

import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand.CommandListener

import logging.AppLogger

class PutSortOrderUpdateCommand(
    context: Context,
    private val requestBody: AccountPreferenceUpdateSortOrderRequestBody?,
    private val listener: PutSortOrderUpdateListener
) : BankingApiCommand<EmptyResponseModel>(listener, context) {

    /**
     * Callback interface for PutAccountPreferenceSortOrderUpdate command responses.
     */
    interface PutSortOrderUpdateListener : CommandListener {
        /**
         * No argument is given because the call answers with an EmptyResponseModel and nothing
         * from it is read.
         */
        fun onSortOrderUpdated()
        fun onSortOrderUpdateFailed(errorResponse: ErrorResponse)
    }
    /**
     * Executes the sort order update request through [api].
     */
    override fun onExecute() {
        AppLogger.logger.log("Executing PUT account preferences sortOrder update request")
        // Each execution sends the same stored request body.
        api.updateSortOrder(requestBody).enqueue(this)
    }

    override fun onSuccess(data: EmptyResponseModel?) {
        val apResponseModel = data as EmptyResponseModel
        AppLogger.logger.log("Update account preferences sortOrder succeeded.")
        listener.onSortOrderUpdated()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        AppLogger.logger.log("Update account preferences sortOrder response error: $errorResponse")
        listener.onSortOrderUpdateFailed(errorResponse)
    }
}
