package com.obvora.internal.data.network.dto.request.session

import android.app.Application
import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.network.dto.request.updateuser.PulsateDeviceBody

/**
 * Body of the session start request: install guid, alias, device info and, when a fix exists, the location.
 */
data class PulsateStartSessionBody(
    val application: Application,
    val inAppEnabled: Boolean,
    @Expose @SerializedName("guid") val guid: String,
    @Expose @SerializedName("alias") val alias: String,
    val fcmToken: String,
    val lastLocation: Location?,
    @Expose @SerializedName("device") val device: PulsateDeviceBody = PulsateDeviceBody(fcmToken, inAppEnabled),
    // Locations whose provider is the literal "null" are not sent
    @Expose @SerializedName("current_location") var currentLocation: List<Double>? = lastLocation?.takeIf { it.provider != "null" }
        ?.let { arrayListOf(it.latitude, it.longitude) }
)
