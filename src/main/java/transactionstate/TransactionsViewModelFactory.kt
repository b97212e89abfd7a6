/*
 * Creates the transactions view model for a ViewModelProvider.
 */
package transactionstate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the transactions screen's view model. */
class TransactionsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches TransactionsViewModel or a supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(TransactionsViewModel::class.java)) {
            return TransactionsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
