// Stand-in for the receipts SDK's observer of receipts matched to a transaction.
package com.getsensibill.core

fun interface TransactionDataObserver {
    fun onTransactionData(receiptId: String)

    companion object {
        fun fromLambda(lambda: (String) -> Unit): TransactionDataObserver = TransactionDataObserver { lambda(it) }
    }
}
