/*
 * The admin who wrote a message, with job title, name, username and avatar.
 */
package com.obvora.internal.data.network.dto.response.feed.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.messages.PulsateMessageAdmin

data class PulsateMessageAdminDTO(
    @Expose @SerializedName("job_title") var jobTitle: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("username") var username: String? = null,
    @Expose @SerializedName("avatar") var avatar: String? = null
) {
    /**
     * The arguments are positional, and all four are strings, so swapping two of them would still
     * compile. Each missing field becomes an empty string.
     */
    fun asDomainModel() = PulsateMessageAdmin(jobTitle ?: "", name ?: "", username ?: "", avatar ?: "")
}
