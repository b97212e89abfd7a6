package com.banking.nydig.network.models.response

import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import com.squareup.moshi.JsonClass

/** The crypto user; id is null while no user exists. */
@JsonClass(generateAdapter = true)
data class CryptoUserResponseModel(
    val id: String? = null,
    val accounts: List<CryptoUserAccountResponseModel.Result>? = null
)
