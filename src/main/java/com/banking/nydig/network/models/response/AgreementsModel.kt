package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** Agreement links of the crypto service; its fields also fill "|key]" placeholders. */
@JsonClass(generateAdapter = true)
data class AgreementsModel(
    val isValidResponse: Boolean = false
)
