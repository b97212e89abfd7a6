/*
 * Sends a batch of in-app custom events, serialized under in_app_events, together with the user's
 * guid and alias.
 */
package com.obvora.internal.data.network.dto.request.event

import com.obvora.internal.data.model.PulsateCustomEvent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSendCustomEventsBody (
    @Expose @SerializedName("guid") val mGuid: String,
    @Expose @SerializedName("alias") val mAlias: String,
    @Expose @SerializedName("in_app_events") val mCustomEvents: List<PulsateCustomEvent>
)
