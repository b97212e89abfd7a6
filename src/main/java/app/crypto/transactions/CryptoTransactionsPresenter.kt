package app.crypto.transactions

import android.content.Context
import androidx.activity.n_2
import app.crypto.router.CryptoBuyRouterInterface
import app.crypto.user.CryptoHandler
import app.crypto.user.CryptoTransactionsListener
import app.crypto.view.CryptoTransactionsView
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoTransactionsCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

class CryptoTransactionsPresenter : CryptoTransactionsPresenterContract {
    lateinit var presenter: CryptoTransactionsView
    lateinit var transactionsRepository: CryptoHandler
    lateinit var _router: CryptoBuyRouterInterface

    /**
     * CryptoTransactionsListener object.
     */
    val transactionsListener = object : CryptoTransactionsListener {
        override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
            presenter.showTransactionsError(error)
        }

        override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
            presenter.showTransactions(transactions)
        }
    }

    /**
     * Open the transaction with [txId].
     *
     */
    override fun openTransaction(context: Context?, txId: String, isSell: Boolean) {
        _router.openTransactionDetail(context, txId, isSell)
    }

    /***
     * Load the [CryptoTransactionsResponseModel] of the crypto user.
     */
    override fun loadTransactions() {
        // Set down listener
        transactionsRepository.apply {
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

        requestCommand.execute()
    }
}
