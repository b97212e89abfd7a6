/*
 * Forwards transaction results into the screen's view model through weak references, so this
 * object keeps neither the fragment nor the view model alive. Results use postValue, which allows
 * calls from a background thread. Once the view model has been collected, a result is silently
 * dropped.
 */
package app.crypto.view

import androidx.activity.n_2
import androidx.fragment.app.Fragment
import com.banking.core.models.response.ErrorResponse
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import transactionstate.TransactionsViewModel
import java.lang.ref.WeakReference

/**
 * Passes the presenter's results to the transactions screen's view model; the screen observes it.
 * The loading flag is cleared with every result.
 */
class CryptoTransactionsView {
    var fragment: WeakReference<Fragment>? = null
    var viewModel: WeakReference<TransactionsViewModel>? = null

    fun showTransactions(transactions: CryptoTransactionsResponseModel) {
        viewModel?.get()?.apply {
            stateData.postValue(false)
            transactionsData.postValue(transactions)
        }
    }

    fun showTransactionsError(error: ErrorResponse) {
        viewModel?.get()?.apply {
            stateData.postValue(false)
            // The dialog summary prefers loadTransactionErrorText from n_2.p and falls back to the
            // error's localized message when either of those is null.
            errorData.postValue(
                RoundedCornerDialogContents(
                    icon = IconDrawableType.ERROR_ICON,
                    summary = n_2.p?.loadTransactionErrorText ?: error.localizedMessage
                )
            )
        }
    }
}
