package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** An executed crypto transaction. */
@JsonClass(generateAdapter = true)
data class CryptoTransactionDetailModel(
    val id: String
)
