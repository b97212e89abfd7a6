/*
 * Connects a transactions view to a crypto handler and a router. loadTransactions sets this
 * presenter's listener on the handler, then builds and runs a GetCryptoTransactionsCommand with
 * the handler's context, the handler, and ids read from n_2.o. The listener sends a failure to
 * view.showTransactionsError and a success to view.showTransactions. openTransactionDetails goes
 * straight to the router. The three lateinit properties must be assigned before these methods or
 * callbacks run.
 */
package app.crypto.transactions

import android.content.Context
import androidx.activity.n_2
import router.CryptoBuyRouterInterface
import app.crypto.user.CryptoHandler
import app.crypto.user.CryptoTransactionsListener
import app.crypto.view.CryptoTransactionsView
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

class CryptoTransactionsPresenter : CryptoTransactionsPresenterContract {
    /**
     * Read by both listener callbacks, so it must be set before any command result arrives;
     * reading an unset lateinit throws.
     */
    lateinit var view: CryptoTransactionsView
    lateinit var transactionsRepository: CryptoHandler
    lateinit var router: CryptoBuyRouterInterface

    /**
     * CryptoTransactionsListener object.
     */
    val transactionsListener = object : CryptoTransactionsListener {
        override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
            view.showTransactionsError(error)
        }

        override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
            view.showTransactions(transactions)
        }
    }

    /**
     * Open the transaction with [txId].
     *
     */
    override fun openTransactionDetails(context: Context?, txId: String, isSell: Boolean) {
        router.openTransactionDetail(context, txId, isSell)
    }

    /***
     * Load the [CryptoTransactionsResponseModel] of the crypto user.
     */
    override fun loadTransactions() {
        // Set down listener
        transactionsRepository.apply {
            // Done before the command is built so the handler passed to it already holds this
            // presenter's listener.
            transactionsListener = this@CryptoTransactionsPresenter.transactionsListener
        }

        // Get the data from CryptoUser
        // Get AccountId
        val accountId = n_2.o.accounts?.firstOrNull()?.id ?: ""
        // Get UserId
        val userId = n_2.o.id ?: ""

        // Load account data
        val requestCommand = GetCryptoTransactionsCommand(
            transactionsRepository.context, transactionsRepository, accountId,
            userId
        )

        // Runs even when n_2.o has no first account or no id; those values are then empty strings,
        // so the request is never skipped.
        requestCommand.execute()
    }
}
