package com.obvora.internal.data.network.dto.request.updateuser

import android.app.Application
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * The user part of an update request: the stored profile and, when withDevice is set, the device info.
 */
data class PulsateUserBody(
    val application: Application,
    val pulsateUserDataDBO: PulsateUserDataDBO,
    val fcmToken: String,
    val withDevice: Boolean,
    @SerializedName("first_name") @Expose val firstName: String = pulsateUserDataDBO.firstName,
    @SerializedName("last_name") @Expose val lastName: String = pulsateUserDataDBO.lastName,
    @SerializedName("email") @Expose val email: String = pulsateUserDataDBO.email,
    @SerializedName("phone") @Expose val phone: String = pulsateUserDataDBO.phoneNumber,
    @SerializedName("avatar_url") @Expose val avatarUrl: String = pulsateUserDataDBO.avatar,
    @SerializedName("gender") @Expose val gender: String = pulsateUserDataDBO.gender,
    @SerializedName("age") @Expose val age: String = pulsateUserDataDBO.age,
    @SerializedName("device") @Expose val device: PulsateDeviceBody? =
        if (withDevice) PulsateDeviceBody(fcmToken, pulsateUserDataDBO.isInAppEnabled) else null
)
