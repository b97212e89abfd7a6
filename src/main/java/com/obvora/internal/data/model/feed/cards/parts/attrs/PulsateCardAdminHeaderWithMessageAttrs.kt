/*
 * Holds attributes for an admin header with a message and placeholder. Converting to a DTO also
 * converts the nested admin through its own method, so the result holds only DTO types.
 */
package com.obvora.internal.data.model.feed.cards.parts.attrs

import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO

data class PulsateCardAdminHeaderWithMessageAttrs(
    val admin: PulsateCardAdminHeaderWithMessageAdmin,
    val message: String,
    val placeholder: String
) : PulsateCardAttrs() {
    override fun asDTOModel() = PulsateCardAdminHeaderWithMessageAttrsDTO(
        admin = admin.asDTOModel(),
        message = message,
        placeholder = placeholder
    )

    /**
     * This admin keeps avatarUrl, not avatar, and maps to a DTO type nested inside the attrs DTO.
     */
    data class PulsateCardAdminHeaderWithMessageAdmin(
        val jobTitle: String,
        val name: String,
        val avatarUrl: String
    ) {
        fun asDTOModel() = PulsateCardAdminHeaderWithMessageAttrsDTO.PulsateCardAdminHeaderWithMessageAdminAttrsDTO(
            jobTitle = jobTitle,
            name = name,
            avatarUrl = avatarUrl
        )
    }

}
