/*
 * Gson body wrapping one flag, serialized as a JSON object keyed "opt_out".
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsatePushPreferences(
    @Expose
    @SerializedName("opt_out")
    val opt_out: Boolean
)
