package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** An executed crypto transaction: its side, bitcoin quantity, price, dollar amount, fee, total and date. */
@JsonClass(generateAdapter = true)
data class CryptoTransactionDetailModel(
    val id: String,
    val side: CryptoTransactionSide? = null,
    val quantity: Double? = null,
    val price: Double? = null,
    val amount: Double? = null,
    val fee: Double? = null,
    val total: Double? = null,
    val date: String? = null
)
