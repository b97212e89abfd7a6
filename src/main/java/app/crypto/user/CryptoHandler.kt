/*
 * Receives the results of the crypto transaction, trade and historical-data commands and passes
 * each to a matching optional listener field. A null success model becomes defaultError for every
 * command except historical data. The listeners for the transaction list and for a single
 * transaction are cleared after any callback, so a caller sets them again before each request. The
 * initiate-trade, confirm-trade and historical-data listeners stay set across responses.
 */
package app.crypto.user

import android.content.Context
import logging.AppLogger
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand
import com.banking.nydig.network.commands.GetCryptoTransactionCommand
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.commands.PostConfirmCryptoTradeCommand
import com.banking.nydig.network.commands.PostInitiateCryptoTradeCommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

class CryptoHandler(context: Context) : ResponseHandler(context),
    GetCryptoTransactionsCommand.Listener,
    GetCryptoTransactionCommand.Listener,
    PostInitiateCryptoTradeCommand.PostInitiateCryptoTradeCommandListener,
    PostConfirmCryptoTradeCommand.PostConfirmCryptoTradeCommandListener,
    GetCryptoHistoricalDataCommand.GetCryptoHistoricalDataCommandListener {

    var transactionsListener: CryptoTransactionsListener? = null
    var transactionListener: CryptoTransactionListener? = null
    var initiateTradeListener: PostInitiateCryptoTradeListener? = null
    var confirmTradeListener: PostConfirmCryptoTradeListener? = null
    var historicalDataListener: CryptoHistoricalDataListener? = null

    override fun onGetCryptoTransactionsFailure(errorResponse: ErrorResponse) {
        // This is the only path in the handler that logs, and it logs the error's
        // localizedMessage.
        AppLogger.log("Crypto transactions request failed: %s", errorResponse.localizedMessage)
        transactionsListener?.onGetCryptoTransactionsFailure(errorResponse)
        transactionsListener = null
    }

    override fun onGetCryptoTransactionsSuccess(model: CryptoTransactionsResponseModel?) {
        // A present model goes to the listener, which is then cleared; a null model gives
        // defaultError instead, and the listener is cleared as well.
        model?.let {
            transactionsListener?.let { listener ->
                listener.onGetCryptoTransactionsSuccess(it)
                transactionsListener = null
            } ?: run {
                transactionsListener?.onGetCryptoTransactionsFailure(defaultError)
                transactionsListener = null
            }
        } ?: run {
            transactionsListener?.onGetCryptoTransactionsFailure(defaultError)
            transactionsListener = null
        }
    }

    override fun onGetCryptoTransactionFailure(errorResponse: ErrorResponse) {
        transactionListener?.onGetCryptoTransactionFailure(errorResponse)
        transactionListener = null
    }

    override fun onGetCryptoTransactionSuccess(model: CryptoTransactionDetailModel?) {
        // Same flow as the transaction list: deliver the model and clear the listener, or report
        // defaultError and clear it when the model is null.
        model?.let {
            transactionListener?.let { listener ->
                listener.onGetCryptoTransactionSuccess(it)
                transactionListener = null
            } ?: run {
                transactionListener?.onGetCryptoTransactionFailure(defaultError)
                transactionListener = null
            }
        } ?: run {
            transactionListener?.onGetCryptoTransactionFailure(defaultError)
            transactionListener = null
        }
    }

    /**
     * The pending-trade model is passed on and the listener is kept, so it also receives later
     * initiate results.
     */
    override fun onPostInitiateCryptoTradeSuccess(model: CryptoTransactionPendingModel?) {
        model?.let {
            initiateTradeListener?.onPostInitiateCryptoTradeSuccess(it)
        } ?: run {
            initiateTradeListener?.onPostInitiateCryptoTradeFailure(defaultError)
        }
    }

    override fun onPostInitiateCryptoTradeFailure(response: ErrorResponse) {
        initiateTradeListener?.onPostInitiateCryptoTradeFailure(response)
    }

    /**
     * A null confirm result becomes defaultError, and the listener stays set.
     */
    override fun onPostConfirmCryptoTradeSuccess(model: CryptoTransactionDetailModel?) {
        model?.let {
            confirmTradeListener?.onPostConfirmCryptoTradeSuccess(it)
        } ?: run {
            confirmTradeListener?.onPostConfirmCryptoTradeFailure(defaultError)
        }
    }

    override fun onPostConfirmCryptoTradeFailure(response: ErrorResponse) {
        confirmTradeListener?.onPostConfirmCryptoTradeFailure(response)
    }

    override fun onGetCryptoHistoricalDataCommandSuccess(model: CryptoHistoricalDataResponseModel?) {
        // Unlike the other success handlers, a null model is passed through as it is rather than
        // turned into defaultError, so the listener must accept null.
        historicalDataListener?.onHistoricalDataLoaded(model)
    }

    override fun onGetCryptoHistoricalDataCommandFailure(response: ErrorResponse) {
        historicalDataListener?.onHistoricalDataFailure(response)
    }
}
