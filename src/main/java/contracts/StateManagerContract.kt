package contracts

import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel

/**
 * What the trade-confirm requests report to the confirm screen's state manager. onLoad marks a
 * request as started; onBack and onReset end the loading state.
 */
interface StateManagerContract {
    fun setPendingTransaction(transactionPending: CryptoTransactionPendingModel)
    fun setConfirmedTransaction(transaction: CryptoTransactionDetailModel)
    fun showBalanceExceededError()
    fun showLoading()
    fun hideLoading()
    fun showServerError()

    fun onLoad() = showLoading()
    fun onBack() = hideLoading()
    fun onReset() = hideLoading()
}
