/*
 * Holds a card feed item read from JSON through Gson and turns it into a PulsateFeedItemCard. The
 * shared fields (guid, inbox item guid, type, timestamps, unread count) come from the base DTO's
 * getters, and the card's own flags and sender come from this class. Each front and back part is
 * converted through its own DTO's asDomainModel.
 */
package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null, and
 * conversion fills in the defaults.
 */
data class PulsateFeedItemDTOCard(

    @Expose
    @SerializedName("is_both_replied")
    var isBothReplied: Boolean? = null,

    @Expose
    @SerializedName("is_campaign_unread")
    var isCampaignUnread: Boolean? = null,

    @Expose
    @SerializedName("last_sender")
    var lastSender: String? = null,

    @Expose
    @SerializedName("campaign_guid")
    var campaignGuid: String? = null,

    @Expose
    @SerializedName("allow_reply")
    var allowReply: Boolean? = null,

    @Expose
    @SerializedName("front")
    var front: List<PulsateCardFrontBackDTO>? = null,

    @Expose
    @SerializedName("back")
    var back: List<PulsateCardFrontBackDTO>? = null

) : PulsateFeedItemDTO() {

    /**
     * Convert DTO to domain model
     * Handles null fields with defaults
     */
    override fun asDomainModel(): PulsateFeedItemCard {
        // Nulls become empty strings, 0, false or empty lists, except isCampaignUnread, which
        // falls back to true, so a card without that flag counts as unread.
        return PulsateFeedItemCard(
            guid = getGuid() ?: "",
            inboxItemGuid = getInboxItemGuid() ?: "",
            type = getType() ?: "",
            lastInteractionAt = getLastInteractionAt() ?: 0L,
            expiryAt = getExpiryAt() ?: 0L,
            userMessagesUnread = getUserMessagesUnread() ?: 0,
            isBothReplied = isBothReplied ?: false,
            isCampaignUnread = isCampaignUnread ?: true,
            lastSender = lastSender ?: "",
            campaignGuid = campaignGuid ?: "",
            allowReply = allowReply ?: false,
            front = front?.asDomainModel() ?: ArrayList(),
            back = back?.asDomainModel() ?: ArrayList()
        )
    }

    /**
     * Extension function to convert list of DTOs to list of domain models
     */
    private fun List<PulsateCardFrontBackDTO>.asDomainModel(): List<PulsateCardFrontBack> {
        // Keeps the order and size of the list, one domain part for each DTO part.
        return map { it.asDomainModel() }
    }

}
