/*
 * Gson request body sending guid, alias and a nested push_preferences object built from optOut.
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSetPushPreferencesBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    val optOut: Boolean,
    @Expose
    @SerializedName("push_preferences")
    val push_preferences: PulsatePushPreferences = PulsatePushPreferences(optOut)
)
