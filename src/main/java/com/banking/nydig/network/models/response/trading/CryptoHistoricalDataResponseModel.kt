package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonClass

/** Price now and at the start of the look-back period, with the change between them in percent. */
@JsonClass(generateAdapter = true)
data class CryptoHistoricalDataResponseModel(
    val currentPrice: Double,
    val oldPrice: Double,
    val variationPercentage: Double
)
