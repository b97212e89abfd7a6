package app.crypto.transactions

import android.content.Context

/** What the transactions screen asks of its presenter. */
interface CryptoTransactionsPresenterContract {
    fun openTransactionDetails(context: Context?, txId: String, isSell: Boolean)
    fun loadTransactions()
}
