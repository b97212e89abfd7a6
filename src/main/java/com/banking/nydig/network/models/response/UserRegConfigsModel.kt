package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/** Registration eligibility of the user; null when the server could not decide. */
@JsonClass(generateAdapter = true)
data class UserRegConfigsModel(
    val isRegistrationEligible: Boolean? = null
)
