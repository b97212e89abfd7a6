/*
 * Moshi parses the accounts response into this class; a missing accounts field gives null, not an
 * empty list.
 */
package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonClass

/** The crypto user's holding accounts. */
@JsonClass(generateAdapter = true)
data class CryptoUserAccountResponseModel(
    val accounts: List<Result>? = null
) {
    /**
     * Every field is required, so Moshi rejects an account that lacks any of them.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        val id: String,
        val created: String,
        val status: String,
        val balance: Double,
        val quantity: Double,
        val assetSymbol: String,
        val assetName: String
    )
}
