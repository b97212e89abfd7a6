/*
 * Loads the institution's pre-login configuration and passes the config or the error to the
 * callback. The caller passes no identifier, because the institution comes from the app's
 * resources.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.PreLoginConfig

/**
 * Fetches the institution's pre-login configuration for the app's fiid.
 */
class FetchPreLoginConfigCommand(
    context: Context,
    private val callback: Callback
) : BankingApiCommand<PreLoginConfig>(callback, context) {

    interface Callback : BaseCommand.CommandListener {
        fun onPreLoginConfigLoaded(config: PreLoginConfig?)
        fun onError(response: ErrorResponse)
    }

    override fun onExecute() {
        // The fiid is read from the string resources when the command runs, so each build always
        // queries its one configured institution.
        api.getPreLoginConfig(Utils.getString(R.string.fiid)).enqueue(this)
    }

    override fun onSuccess(data: PreLoginConfig?) {
        callback.onPreLoginConfigLoaded(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        callback.onError(errorResponse)
    }
}
