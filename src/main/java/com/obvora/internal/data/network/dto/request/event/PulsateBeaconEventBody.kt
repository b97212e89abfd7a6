/*
 * Carries one beacon sighting as JSON: default parameters take uuid, major and minor from the
 * Beacon's three identifiers, and the Beacon itself has no @Expose, so a Gson that requires that
 * annotation leaves it out.
 */
package com.obvora.internal.data.network.dto.request.event

import java.util.Locale

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.altbeacon.beacon.Beacon

/**
 * The uuid is uppercased using the device's default locale.
 */
data class PulsateBeaconEventBody(
    val beacon: Beacon,
    @Expose @SerializedName("uuid") val uuid: String = beacon.id1.toString().uppercase(Locale.getDefault()),
    @Expose @SerializedName("major") val major: String = beacon.id2.toString(),
    @Expose @SerializedName("minor") val minor: String =
        beacon.id3.toString(),
    @Expose @SerializedName("event") val event: String
) {

}
