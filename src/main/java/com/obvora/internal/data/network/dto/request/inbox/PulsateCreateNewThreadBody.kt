package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the body for creating a new thread.
 *
 * This data class is used to send a request to create a new thread.
 * @property category The category of the new thread.
 * @property subject The subject of the new thread.
 * @property message The message content of the new thread.
 * @property thread The details of the new thread, built from category, subject and message by default.
 */
data class PulsateCreateNewThreadBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    val category: String,
    val subject: String,
    val message: String,
    @Expose
    @SerializedName("talk")
    val thread: PulsateNewThreadBody = PulsateNewThreadBody(
        category = category, subject = subject, message = message
    )
)
