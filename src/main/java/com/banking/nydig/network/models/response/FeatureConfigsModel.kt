package com.banking.nydig.network.models.response

import com.squareup.moshi.JsonClass

/**
 * Feature configuration of the crypto service: the buy limits and whether the speed bump is shown;
 * its fields also fill "|key]" placeholders.
 */
@JsonClass(generateAdapter = true)
data class FeatureConfigsModel(
    val isValidResponse: Boolean = false,
    val fiName: String? = null,
    val minBuyLimit: String? = null,
    val maxBuyLimit: String? = null,
    val isNydigSpeedbumpEnabled: Boolean = false
)
