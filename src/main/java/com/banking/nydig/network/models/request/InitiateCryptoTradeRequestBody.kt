package com.banking.nydig.network.models.request

import com.squareup.moshi.JsonClass

/** Asks for a quote: side is "buy" or "sell", with an amount of money or a quantity. */
@JsonClass(generateAdapter = true)
data class InitiateCryptoTradeRequestBody(
    val userId: String,
    val accountId: String,
    val side: String,
    val amount: Double?,
    val quantity: Double?
)
