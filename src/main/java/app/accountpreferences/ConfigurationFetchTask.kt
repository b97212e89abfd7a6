/*
 * Command that requests the account preferences configuration from the banking API and relays the
 * outcome to a ConfigurationCallback. onExecute enqueues the request with the command itself as
 * the handler. onSuccess forwards to onConfigLoaded and onFailure forwards to failConfigLoad.
 */
package app.accountpreferences

import android.content.Context

import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand.CommandListener
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel

import logging.AppLogger

/**
 * Fetches the account preferences configuration and reports the result to the callback.
 */
class ConfigurationFetchTask(
    context: Context,
    private val callback: ConfigurationCallback
) : BankingApiCommand<AccountPreferencesConfigurationResponseModel>(callback, context) {

    /**
     * Extends CommandListener because the same callback object is also passed to the base command
     * as its listener.
     */
    interface ConfigurationCallback : CommandListener {
        fun onConfigLoaded(response: AccountPreferencesConfigurationResponseModel?)
        fun failConfigLoad(response: ErrorResponse)
    }

    override fun onExecute() {
        AppLogger.logger.log("Account Preferences executing get configuration request.")
        // The call is asynchronous, so onExecute returns before any result arrives.
        api.getAccountPreferencesConfig().enqueue(this)
    }

    /**
     * data may be null and is passed on unchecked, so onConfigLoaded must handle a null
     * configuration.
     */
    override fun onSuccess(data: AccountPreferencesConfigurationResponseModel?) {
        callback.onConfigLoaded(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        callback.failConfigLoad(errorResponse)
    }
}
