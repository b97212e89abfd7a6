package com.banking.nydig.network.models.request

import com.squareup.moshi.JsonClass

/** Creates the crypto user once the agreements have been accepted. */
@JsonClass(generateAdapter = true)
data class CreateCryptoUserRequestBody(
    val agreementsAccepted: Boolean
)
