package navigation

import app.crypto.user.CryptoHandler
import app.crypto.user.PostConfirmCryptoTradeListener
import app.crypto.user.PostInitiateCryptoTradeListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.InitialTransactionRequested
import contracts.StateManagerContract
import trade.controller.TradeDataSource

/**
 * Carries one trade through the confirm screen: keeps the request, the quote and its id, and
 * reports the quote and execution results to the state manager behind the data source.
 */
class StateManagerListener : PostInitiateCryptoTradeListener, PostConfirmCryptoTradeListener {
    lateinit var tradeDataSource: TradeDataSource
    lateinit var repository: CryptoHandler
    lateinit var transactionRequested: InitialTransactionRequested
    lateinit var initiateCryptoTrade: InitiateCryptoTradeRequestBody
    lateinit var pendingTransaction: CryptoTransactionPendingModel
    lateinit var quoteId: String

    private val stateManager: StateManagerContract?
        get() = tradeDataSource.controllerRef.get() as StateManagerContract?

    override fun onPostInitiateCryptoTradeSuccess(transactionPending: CryptoTransactionPendingModel) {
        pendingTransaction = transactionPending
        quoteId = transactionPending.id
        stateManager?.apply {
            hideLoading()
            setPendingTransaction(transactionPending)
        }
    }

    /** A buy above the checking balance or a sell above the holding is refused with HTTP 422. */
    override fun onPostInitiateCryptoTradeFailure(error: ErrorResponse) {
        stateManager?.apply {
            hideLoading()
            if (error.code == BALANCE_EXCEEDED) showBalanceExceededError() else showServerError()
        }
    }

    override fun onPostConfirmCryptoTradeSuccess(transaction: CryptoTransactionDetailModel) {
        stateManager?.apply {
            hideLoading()
            setConfirmedTransaction(transaction)
        }
    }

    override fun onPostConfirmCryptoTradeFailure(error: ErrorResponse) {
        stateManager?.apply {
            hideLoading()
            showServerError()
        }
    }

    private companion object {
        const val BALANCE_EXCEEDED = 422
    }
}
