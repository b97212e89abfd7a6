/*
 * Models a geofence record and converts it to a Play Services Geofence that triggers on enter and
 * exit and never expires. The companion picks nearby fences: it writes each fence's distance from
 * a location into its mutable field, sorts the list by that field with the comparator, keeps
 * fences under 10 km and returns the nearest 20 at most.
 */
package com.obvora.internal.data.model.location

import android.location.Location
import com.google.android.gms.location.Geofence
import java.util.Collections
import java.util.Comparator

data class PulsateGeofence(
    val guid: String,
    val type: String,
    val name: String,
    val radius: Int,
    val lat: Double,
    val lng: Double,
    var distance: Double
) : PulsateFence() {

    fun toGeofence(): Geofence {
        // Request id is capped at 90 characters
        var name = "${guid}.${name}"
        // With the guid first and a dot separator, any cut drops the tail of the name before the
        // guid.
        if (name.length > 90) name = name.substring(0, 90)

        return Geofence.Builder()
            .setRequestId(name)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(lat, lng, radius.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }

    class DistanceComparator : Comparator<PulsateGeofence> {
        override fun compare(object1: PulsateGeofence, object2: PulsateGeofence) =
            object1.distance.compareTo(object2.distance)
    }

    companion object {
        /*
         * NOTE: Takes in pulsateGeofenceList and mutates list with distance property (for sorting)
         */
        @JvmStatic
        fun getNearestPulsateGeofenceList(
            location: Location?,
            pulsateGeofenceEntities: List<PulsateGeofence>
        ): List<PulsateGeofence> {
            // A null location returns a new empty list and leaves every distance unchanged.
            if (location == null) return arrayListOf()

            pulsateGeofenceEntities.forEach {
                val geofenceLocation = Location("").apply {
                    latitude = it.lat
                    longitude = it.lng
                }
                // Distance runs to the fence edge: 500 m from a 200 m fence gives 300, and inside
                // a fence it turns negative, so those sort first.
                it.distance = (location.distanceTo(geofenceLocation) - it.radius).toDouble()
            }

            val pulsateGeofenceEntityList = mutableListOf<PulsateGeofence>()

            Collections.sort(pulsateGeofenceEntities, DistanceComparator())

            pulsateGeofenceEntities.forEach {
                if (it.distance < 10000.0) {
                    pulsateGeofenceEntityList.add(it)
                }
            }

            return if (pulsateGeofenceEntityList.size > 20) {
                pulsateGeofenceEntityList.subList(0, 20)
            } else pulsateGeofenceEntityList
        }
    }
}
