/*
 * Fetches the account preferences configuration and hands the outcome to a
 * GetAccountPreferencesListener. onExecute queues the request with the command as its callback. A
 * response model goes on to onFetchSucceeded and an ErrorResponse to onFetchFailed, and each is
 * logged first.
 */
package app.accountpreferences

import android.content.Context

import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand.CommandListener
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel

import logging.AppLogger

class GetAccountPreferencesCommand(
    context: Context,
    private val listener: GetAccountPreferencesListener
) : BankingApiCommand<AccountPreferencesResponseModel>(listener, context) {

    /**
     * Callback interface for GetAccountPreference commands responses.
     */
    interface GetAccountPreferencesListener : CommandListener {
        fun onFetchSucceeded(accountPreferenceData: AccountPreferencesResponseModel?)
        fun onFetchFailed(errorResponse: ErrorResponse)
    }

    /**
     * Executes the get configuration request through [api].
     */
    override fun onExecute() {
        AppLogger.logger.log("Account Preferences executing get configuration request.")
        // The command itself is passed to enqueue as the callback for the queued call.
        api.getAccountPreferences().enqueue(this)
    }

    override fun onSuccess(data: AccountPreferencesResponseModel?) {
        // Casting to the non-null type throws when data is null, so onFetchSucceeded is only
        // reached with a model.
        val apResponseModel = data as AccountPreferencesResponseModel
        AppLogger.logger.log("Account Preferences Configuration response data received!")
        listener.onFetchSucceeded(apResponseModel)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        AppLogger.logger.log("Account Preferences data response error: $errorResponse")
        listener.onFetchFailed(errorResponse)
    }
}
