/*
 * Executes a trade quote. The quote id travels separately from the body, which carries user,
 * account, destination account, side and amount. The executed transaction, possibly null, goes to
 * the listener unchanged, and a failure passes the ErrorResponse through.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.net.NydigAPICommand

class PostConfirmCryptoTradeCommand(
    val context: Context,
    val postConfirmCryptoTradeCommandListener: PostConfirmCryptoTradeCommandListener,
    val confirmCryptoTradeRequestBody: ConfirmCryptoTradeRequestBody,
    val quoteId: String
) : NydigAPICommand<CryptoTransactionDetailModel>(postConfirmCryptoTradeCommandListener, context) {

    interface PostConfirmCryptoTradeCommandListener : BaseCommand.CommandListener {
        fun onPostConfirmCryptoTradeSuccess(cryptoTransactionDetailModel: CryptoTransactionDetailModel?)
        fun onPostConfirmCryptoTradeFailure(errorResponse: ErrorResponse)
    }

    override fun onSuccess(response: CryptoTransactionDetailModel?) {
        postConfirmCryptoTradeCommandListener.onPostConfirmCryptoTradeSuccess(response)
    }

    override fun onExecute() {
        // quoteId is the id of the CryptoTransactionPendingModel returned when the trade was
        // initiated, and the quote must be executed before its timeToLive runs out.
        api.postConfirmCryptoTrade(quoteId, confirmCryptoTradeRequestBody).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        postConfirmCryptoTradeCommandListener.onPostConfirmCryptoTradeFailure(errorResponse)
    }
}
