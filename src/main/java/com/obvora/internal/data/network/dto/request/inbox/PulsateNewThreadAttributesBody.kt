package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the attributes of a new thread.
 *
 * This data class holds the content of a new thread.
 * @property content The content of the new thread.
 */
data class PulsateNewThreadAttributesBody(
    @Expose
    @SerializedName("content")
    val content: String
)
