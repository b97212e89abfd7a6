package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** One row of the crypto transactions list: the trade's side, dollar amount and date; a void names the trade it cancels. */
@JsonClass(generateAdapter = true)
data class CryptoTransactionSummaryModel(
    val id: String,
    val associatedTransactionId: String? = null,
    val side: CryptoTransactionSide? = null,
    val amount: Double? = null,
    val date: String? = null
) {
    /** True when the list holds a transaction that voids this one. */
    fun hasAssociatedVoidedTransaction(transactions: List<CryptoTransactionSummaryModel>): Boolean =
        transactions.any { it.associatedTransactionId == id }
}
