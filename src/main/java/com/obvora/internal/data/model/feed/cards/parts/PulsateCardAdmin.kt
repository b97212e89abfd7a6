/*
 * Holds a card admin's job title, name and avatar, and copies each field unchanged into the
 * matching DTO.
 */
package com.obvora.internal.data.model.feed.cards.parts

import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardAdminDTO

data class PulsateCardAdmin(
    val jobTitle: String,
    val name: String,
    val avatar: String
) {
    fun asDTOModel() = PulsateCardAdminDTO(
        jobTitle = jobTitle,
        name = name,
        avatar = avatar
    )
}
