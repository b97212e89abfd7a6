/*
 * Asks for a buy or sell quote by posting an InitiateCryptoTradeRequestBody. The
 * CryptoTransactionPendingModel in the answer carries the quote id and timeToLive that
 * PostConfirmCryptoTradeCommand needs next. Success and failure are forwarded to the listener
 * unchanged.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.net.NydigAPICommand

class PostInitiateCryptoTradeCommand(
    val context: Context,
    val postInitiateCryptoTradeCommandListener: PostInitiateCryptoTradeCommandListener,
    val initiateCryptoTradeRequestBody: InitiateCryptoTradeRequestBody
) : NydigAPICommand<CryptoTransactionPendingModel>(postInitiateCryptoTradeCommandListener, context) {

    interface PostInitiateCryptoTradeCommandListener : BaseCommand.CommandListener {
        fun onPostInitiateCryptoTradeSuccess(cryptoTransactionPendingModel: CryptoTransactionPendingModel?)
        fun onPostInitiateCryptoTradeFailure(errorResponse: ErrorResponse)
    }

    override fun onSuccess(response: CryptoTransactionPendingModel?) {
        // The pending model may be null here, and without it no quote id is available to confirm.
        postInitiateCryptoTradeCommandListener.onPostInitiateCryptoTradeSuccess(response)
    }

    override fun onExecute() {
        // The body sets either amount or quantity, and the other may be null.
        api.postInitiateCryptoTrade(initiateCryptoTradeRequestBody).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        postInitiateCryptoTradeCommandListener.onPostInitiateCryptoTradeFailure(errorResponse)
    }
}
