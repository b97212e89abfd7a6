/*
 * Holds one custom tag change for the update body's custom_tags list: a key, value, type and
 * action, each nullable and defaulting to null.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateUpdatePropertyBody(
    @SerializedName("key") @Expose var key: String? = null,
    @SerializedName("value") @Expose var value: String? = null,
    @SerializedName("type") @Expose var type: String? = null,
    @SerializedName("action") @Expose var action: String? = null
)
