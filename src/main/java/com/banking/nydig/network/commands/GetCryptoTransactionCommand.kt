/*
 * Fetches the detail of a single crypto transaction by its id and passes the outcome to a
 * Listener. The call is enqueued with the command itself as the callback, and the success and
 * failure overrides forward the result to the listener.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.net.NydigAPICommand

class GetCryptoTransactionCommand(
    val context: Context,
    val listener: Listener,
    val transactionId: String
) : NydigAPICommand<CryptoTransactionDetailModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onGetCryptoTransactionSuccess(response: CryptoTransactionDetailModel?)
        fun onGetCryptoTransactionFailure(error: ErrorResponse)
    }

    override fun onSuccess(response: CryptoTransactionDetailModel?) {
        listener.onGetCryptoTransactionSuccess(response)
    }

    override fun onExecute() {
        // transactionId goes to the API unchanged, with no check here for an empty id.
        api.getCryptoTransactionDetail(transactionId).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetCryptoTransactionFailure(errorResponse)
    }
}
