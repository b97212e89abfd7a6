/*
 * Converts the session start answer into PulsateStartAndGetData. It reuses PulsateGeofenceDTO and
 * PulsateGetDataDTO.PulsateBeaconDTO for the nearby places, so they are mapped the same way as in
 * a plain data request.
 */
package com.obvora.internal.data.network.dto.response.session

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO

/**
 * The session start answer: push and location switches, the user's avatar, nearby geofences and beacons, and an in-app message.
 */
data class PulsateStartAndGetDataDTO(
    @SerializedName("opted_out_of_push") @Expose var optedOutOfPush: Boolean? = null,
    @SerializedName("location_tracking_enabled") @Expose var locationTrackingEnabled: Boolean? = null,
    @SerializedName("user_avatar_url") @Expose var userAvatarUrl: String? = null,
    @SerializedName("geofences") @Expose var geofences: List<PulsateGeofenceDTO>? = null,
    @SerializedName("beacons") @Expose var beacons: List<PulsateGetDataDTO.PulsateBeaconDTO>? = null,
    @SerializedName("in_app_notification") @Expose var inAppNotification: PulsateInAppNotificationDTO? = null
) {
    /**
     * The arguments are positional. A missing flag becomes false, so an absent opted_out_of_push
     * reads as not opted out and an absent location_tracking_enabled reads as tracking off. A
     * missing avatar gives an empty string and missing lists give empty ones. A missing in-app
     * notification is replaced by a default PulsateInAppNotificationDTO, so asDomainModel is
     * always called on a notification object.
     */
    fun asDomainModel() = PulsateStartAndGetData(
        optedOutOfPush ?: false,
        locationTrackingEnabled ?: false,
        userAvatarUrl ?: "",
        geofences?.map { it.asDomainModel() } ?: arrayListOf(),
        beacons?.map { it.asDomainModel() } ?: arrayListOf(),
        (inAppNotification ?: PulsateInAppNotificationDTO()).asDomainModel()
    )
}
