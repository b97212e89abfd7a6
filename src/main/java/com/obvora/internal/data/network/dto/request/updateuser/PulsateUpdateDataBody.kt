/*
 * Builds the JSON request body for a user update. It carries the guid, alias, a nested user body,
 * custom tag changes, user actions, screen records, a timestamp and the current location. Defaults
 * derive most of these from the constructor inputs, so callers normally pass only the application,
 * guid, token, stored user data, location and the three lists.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import android.app.Application
import android.location.Location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

/**
 * occurred_at is whole seconds since the epoch, truncated (1700000000999 ms gives 1700000000).
 * current_location is a two-item list, latitude then longitude, or null when lastLocation is null.
 */
data class PulsateUpdateDataBody(
    val application: Application,
    @SerializedName("guid") @Expose val guid: String,
    val fcmToken: String,
    val pulsateUserDataDBO: PulsateUserDataDBO,
    val lastLocation: Location?,
    @SerializedName("alias") @Expose val alias: String = pulsateUserDataDBO.alias,
    @SerializedName("user") @Expose val user: PulsateUserBody = PulsateUserBody(
        application,
        pulsateUserDataDBO,
        fcmToken,
        true
    ),
    @SerializedName("custom_tags") @Expose val userUpdates: List<PulsateUpdatePropertyBody>,
    @SerializedName("user_actions") @Expose val userActions: List<PulsateUserActionBody>,
    @SerializedName("screen_records") @Expose val screenRecords: List<PulsateScreenRecordDBO>,
    @SerializedName("occurred_at") @Expose val occurred_at: Long = System.currentTimeMillis() / 1000,
    // Locations whose provider is the literal "null" are not sent
    @SerializedName("current_location") @Expose var current_location: List<Double>? = lastLocation?.takeIf { it.provider != "null" }
        ?.let { arrayListOf(it.latitude, it.longitude) }

)
