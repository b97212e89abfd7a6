/*
 * Reads the device type, language, push token, OS, SDK and app versions, time zone and permission
 * flags once, when the object is built. A later change of locale or permission therefore needs a
 * new instance.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import android.os.Build
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.util.PulsateDeviceUtils
import java.util.Locale
import java.util.TimeZone

/**
 * The device part of session and user requests; written by PulsateJsonNullableAdapter, which drops unknown permissions.
 */
class PulsateDeviceBody(fcmToken: String, inAppEnabled: Boolean?) {
    val type: String = "android"
    val language: String = Locale.getDefault().language
    val token: String = fcmToken
    /**
     * A null release string becomes an empty one, so osVersion is never null.
     */
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val sdkVersion: String = PulsateConstants.SDK_VERSION
    val appVersion: String = PulsateDeviceUtils.appVersion
    val timezone: String = TimeZone.getDefault().id
    /**
     * The three permission flags and inAppPermission may be null, unlike every string field here.
     */
    val pushPermission: Boolean? = PulsateDeviceUtils.isPushPermissionGranted
    val locationPermission: Boolean? = PulsateDeviceUtils.isLocationPermissionGranted
    val backgroundLocationPermission: Boolean? = PulsateDeviceUtils.isBackgroundLocationPermissionGranted
    val inAppPermission: Boolean? = inAppEnabled
}
