package com.obvora.internal.data.network.dto.response.feed.card

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.cards.PulsateFeed

/**
 * One inbox page: the unread total, the categories and the items. Also the form the inbox is cached in.
 */
data class PulsateFeedDTO(
    @Expose
    @SerializedName("total_unread")
    var totalUnread: Int? = null,
    @Expose
    @SerializedName("categories")
    var categories: List<Any>? = null,
    @Expose
    @SerializedName("inbox_items")
    var feedItems: List<PulsateFeedItemDTO>? = null
) {
    fun asDomainModel(): PulsateFeed = PulsateFeed(
        totalUnread ?: 0,
        categories ?: ArrayList(),
        feedItems?.asDomainModel() ?: ArrayList()
    )
}
