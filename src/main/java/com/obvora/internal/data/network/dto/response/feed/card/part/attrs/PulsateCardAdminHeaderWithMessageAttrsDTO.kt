/*
 * A card block showing an admin header with a message and a placeholder. The superclass
 * constructor fixes its type tag to admin_header_with_message.
 */
package com.obvora.internal.data.network.dto.response.feed.card.part.attrs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs

data class PulsateCardAdminHeaderWithMessageAttrsDTO(
    @Expose @SerializedName("admin") var admin: PulsateCardAdminHeaderWithMessageAdminAttrsDTO? = null,
    @Expose @SerializedName("message") var message: String? = null,
    @Expose @SerializedName("placeholder") var placeholder: String? = null
) : PulsateCardAttrsDTO("admin_header_with_message") {
    /**
     * A missing admin object is first swapped for an all-null nested DTO. The domain block
     * therefore always has an admin, with empty strings rather than null.
     */
    override fun asDomainModel() = PulsateCardAdminHeaderWithMessageAttrs(
        admin = (admin ?: PulsateCardAdminHeaderWithMessageAdminAttrsDTO()).asDomainModel(),
        message = message ?: "",
        placeholder = placeholder ?: ""
    )

    /**
     * The admin part of this block. Unlike PulsateCardAdminDTO, it reads the picture from the
     * avatar_url key, not from avatar, so the two cannot be merged without changing the JSON they
     * accept.
     */
    data class PulsateCardAdminHeaderWithMessageAdminAttrsDTO(
        @Expose @SerializedName("job_title") var jobTitle: String? = null,
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("avatar_url") var avatarUrl: String? = null
    ) {
        // Each missing field becomes an empty string.
        fun asDomainModel() = PulsateCardAdminHeaderWithMessageAttrs.PulsateCardAdminHeaderWithMessageAdmin(
            jobTitle = jobTitle ?: "",
            name = name ?: "",
            avatarUrl = avatarUrl ?: ""
        )
    }
}
