/*
 * Fetches the list of crypto transactions for one account and user and reports it to a Listener.
 * The command enqueues itself as the call's callback and forwards the outcome through its success
 * or failure override.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetCryptoTransactionsCommand(
    val context: Context,
    val listener: Listener,
    val accountId: String,
    val userId: String
) : NydigAPICommand<CryptoTransactionsResponseModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onGetCryptoTransactionsSuccess(response: CryptoTransactionsResponseModel?)
        fun onGetCryptoTransactionsFailure(error: ErrorResponse)
    }

    /**
     * A null response is passed on as is.
     */
    override fun onSuccess(response: CryptoTransactionsResponseModel?) {
        listener.onGetCryptoTransactionsSuccess(response)
    }

    override fun onExecute() {
        // Both ids are plain strings, so the compiler cannot catch them being swapped. accountId
        // must come first and userId second.
        api.getCryptoTransactions(accountId, userId).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onGetCryptoTransactionsFailure(errorResponse)
    }
}
