package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** The crypto account's transactions, newest first as the server sends them. */
@JsonClass(generateAdapter = true)
data class CryptoTransactionsResponseModel(
    val transactions: List<CryptoTransactionSummaryModel>? = null
)
