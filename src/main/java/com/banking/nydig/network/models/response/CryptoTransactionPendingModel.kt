package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/**
 * A quote for an initiated trade: it can be executed under its id until timeToLive seconds have
 * passed.
 */
@JsonClass(generateAdapter = true)
data class CryptoTransactionPendingModel(
    val id: String,
    val quantity: Double,
    val price: Double,
    val totalBeforeFee: Double,
    val totalAfterFee: Double,
    val timeToLive: Int,
    val receipt: Receipt
) {
    @JsonClass(generateAdapter = true)
    data class Receipt(
        val fee: Double,
        val total: Double
    )
}
