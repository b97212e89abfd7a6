/*
 * Gson request body carrying a guid, an alias and a boolean location-tracking flag, each sent
 * under its @SerializedName JSON key.
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSetLocationTrackingBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    @Expose
    @SerializedName("location_tracking_enabled")
    val location_tracking_enabled: Boolean
)
