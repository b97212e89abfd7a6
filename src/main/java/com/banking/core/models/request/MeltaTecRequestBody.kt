package com.banking.core.models.request

/**
 * Data class to hold the request body for the MeltaTec API call.
 *
 * @property customerSessionId The customer session ID.
 * @property vendorId The vendor ID.
 * @property activityType The type of activity performed.
 * @property activityName The specific activity name.
 * @property deviceModel The device model used for the activity.
 * @property biometricLogin A boolean indicating whether biometric login is used.
 * @property sdkVersion The version of the SDK being used.
 */
data class MeltaTecRequestBody(
    val customerSessionId: String,
    val vendorId: String,
    val activityType: String,
    val activityName: String,
    val deviceModel: String,
    val biometricLogin: Boolean,
    val sdkVersion: String
)
