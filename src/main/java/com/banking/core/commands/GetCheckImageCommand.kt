/*
 * Requests the images of one check and passes the answer or the error to the listener. The caller
 * supplies every identifier, including the institution id and the location.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * Fetches both sides of a check that a transaction of the account names, by its image identifier,
 * number and transaction date (yyyy-MM-dd).
 */
class GetCheckImageCommand(
    context: Context,
    private val checkImageIdentifier: String,
    private val dateTransaction: String,
    private val checkNumber: String,
    private val accountId: String,
    private val fiId: String,
    private val locationId: String,
    private val listener: Listener
) : BankingApiCommand<CheckImageResponseModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onCheckImageReceived(data: CheckImageResponseModel?)
        fun onCheckImageError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        // Arguments go through in constructor order, with the fixed string "true" placed between
        // accountId and fiId. The caller cannot change that value.
        api.getCheckImage(checkImageIdentifier, dateTransaction, checkNumber, accountId, "true", fiId, locationId).enqueue(this)
    }

    override fun onSuccess(data: CheckImageResponseModel?) {
        listener.onCheckImageReceived(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onCheckImageError(errorResponse)
    }
}
