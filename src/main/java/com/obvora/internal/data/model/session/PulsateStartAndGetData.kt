/*
 * Carries the start result's flags, avatar URL, fences, beacons and an in-app notification as one
 * data value.
 */
package com.obvora.internal.data.model.session

import com.obvora.internal.data.model.location.PulsateBeacon
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

data class PulsateStartAndGetData(
    val optedOutOfPush: Boolean,
    val locationTrackingEnabled: Boolean,
    val userAvatarUrl: String,
    val geofences: List<PulsateGeofence>,
    val beacons: List<PulsateBeacon>,
    val inAppNotification: PulsateInAppNotification,
    var withLocationData: Boolean = true

)
