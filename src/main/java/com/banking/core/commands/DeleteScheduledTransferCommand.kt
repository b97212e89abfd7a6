/*
 * Deletes one scheduled transfer by its subscription id and tells the listener whether it worked.
 * A success carries no data: the Unit body is ignored, and the listener's success method takes no
 * arguments.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.response.ErrorResponse

/**
 * Deletes one scheduled transfer, named by its subscription id.
 */
class DeleteScheduledTransferCommand(
    context: Context,
    private val subscriptionId: String,
    private val listener: Listener
) : BankingApiCommand<Unit>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onScheduledTransferDeleted()
        fun onScheduledTransferDeleteError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        api.deleteScheduledTransfer(subscriptionId).enqueue(this)
    }

    override fun onSuccess(data: Unit?) {
        listener.onScheduledTransferDeleted()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onScheduledTransferDeleteError(errorResponse)
    }
}
