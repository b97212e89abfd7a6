/*
 * Submits a MeltaTec action and its request body under the fixed "meltatec" argument. The outcome
 * goes to the callback.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.request.MeltaTecRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.MeltaTecResponseModel

/**
 * Sends a MeltaTec action (init, get score) with the session's details to the banking API.
 */
class MeltaTecCommand(
    context: Context,
    private val action: String,
    private val requestBody: MeltaTecRequestBody,
    private val callback: Callback
) : BankingApiCommand<MeltaTecResponseModel>(callback, context) {

    /**
     * This onSuccess is the listener's method. It is separate from the command's own onSuccess,
     * even though the two share a name.
     */
    interface Callback : BaseCommand.CommandListener {
        fun onSuccess(response: MeltaTecResponseModel?)
        fun onError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        api.submitMeltaTec("meltatec", action, requestBody).enqueue(this)
    }

    /**
     * Forwards to the callback object's onSuccess, not this class's, so there is no recursion.
     */
    override fun onSuccess(data: MeltaTecResponseModel?) {
        callback.onSuccess(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        callback.onError(errorResponse)
    }
}
