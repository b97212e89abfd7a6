package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the details of a new thread.
 *
 * This data class is sent as part of a request to create a new thread.
 * @property category The category of the new thread.
 * @property subject The subject of the new thread.
 * @property message The message content of the new thread.
 * @property campaign_guid The GUID of the campaign for the new thread.
 * @property message_attributes The attributes of the new thread message.
 */
data class PulsateNewThreadBody(
    @Expose
    @SerializedName("category")
    val category: String,
    @Expose
    @SerializedName("subject")
    val subject: String,
    val message: String,
    @Expose
    @SerializedName("campaign_guid")
    val campaign_guid: String = "",
    @Expose
    @SerializedName("message_attributes")
    val message_attributes: PulsateNewThreadAttributesBody = PulsateNewThreadAttributesBody(
        content = message
    )
)
