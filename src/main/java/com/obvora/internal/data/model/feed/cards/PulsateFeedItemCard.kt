/*
 * Models a feed card item with reply and campaign state plus ordered front and back part lists.
 * asDTOModel builds the network DTO from the card's own fields, maps each part list through the
 * private helper, then copies the shared base fields onto the result. The back getter collects
 * every matching call-to-action attribute, while the front getter returns only the first match.
 */
package com.obvora.internal.data.model.feed.cards

import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.part.PulsateCardFrontBackDTO

public data class PulsateFeedItemCard(
    override var guid: String,
    override val inboxItemGuid: String,
    override val type: String,
    override var lastInteractionAt: Long,
    override val expiryAt: Long,
    override var userMessagesUnread: Int,
    val isBothReplied: Boolean,
    var isCampaignUnread: Boolean,
    val lastSender: String,
    val campaignGuid: String,
    val allowReply: Boolean,
    val front: List<PulsateCardFrontBack>,
    val back: List<PulsateCardFrontBack>,
) : PulsateFeedItem(guid, inboxItemGuid, type, lastInteractionAt, expiryAt, userMessagesUnread) {

    override fun asDTOModel(): PulsateFeedItemDTOCard {
        return PulsateFeedItemDTOCard(
            isBothReplied = this.isBothReplied,
            isCampaignUnread = this.isCampaignUnread,
            lastSender = this.lastSender,
            campaignGuid = this.campaignGuid,
            allowReply = this.allowReply,
            front = asDTOModel(cards = this.front),
            back = asDTOModel(cards = this.back)
        ).apply {
            // Inside apply, plain this is the DTO, so the label is needed to read this card; the
            // shared base fields are set after construction rather than passed to the constructor.
            guid = this@PulsateFeedItemCard.guid
            inboxItemGuid = this@PulsateFeedItemCard.inboxItemGuid
            type = this@PulsateFeedItemCard.type
            lastInteractionAt = this@PulsateFeedItemCard.lastInteractionAt
            expiryAt = this@PulsateFeedItemCard.expiryAt
            userMessagesUnread = this@PulsateFeedItemCard.userMessagesUnread
        }
    }

    /**
     * Maps each part through its own asDTOModel into a new list in the same order; an empty input
     * gives an empty list.
     */
    private fun asDTOModel(cards: List<PulsateCardFrontBack>): List<PulsateCardFrontBackDTO> {
        return mutableListOf<PulsateCardFrontBackDTO>().apply {
            cards.forEach { card ->
                add(card.asDTOModel())
            }
        }
    }

    fun getBackCallToActionAttrs(): List<PulsateCardCallToActionAttrs> {
        val callToActionsAttrs = mutableListOf<PulsateCardCallToActionAttrs>()
        back.forEach { card ->
            if (card.type == "call_to_action") {
                card.attrs.forEach {
                    if (it is PulsateCardCallToActionAttrs) {
                        callToActionsAttrs.add(it)
                    }
                }
            }
        }
        return callToActionsAttrs
    }

    fun getFrontCallToActionAttrs(): PulsateCardCallToActionAttrs? {
        front.forEach { pulsateCardFront ->
            val frontAttrs = pulsateCardFront.attrs[0]
            if (frontAttrs is PulsateCardCallToActionAttrs) {
                return frontAttrs
            }
        }
        return null
    }
}
