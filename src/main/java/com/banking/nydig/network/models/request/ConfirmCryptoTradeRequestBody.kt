package com.banking.nydig.network.models.request

import com.squareup.moshi.JsonClass

/** Executes a quote, moving the total to or from the destination checking account. */
@JsonClass(generateAdapter = true)
data class ConfirmCryptoTradeRequestBody(
    val userId: String,
    val accountId: String,
    val destinationAccountId: String,
    val tradeSide: String,
    val amount: Double
)
