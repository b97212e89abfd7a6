/*
 * Tells DiffUtil how two feed item lists differ, so a RecyclerView can animate only the rows that
 * changed. Items match by guid. A matched item counts as changed when its type, unread-message
 * value or last interaction time differs.
 */
package com.obvora.internal.features.feed.feed.ui

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

class PulsateFeedDiffUtilCallback(
    private val oldFeedItems: List<PulsateFeedItem>,
    private val newFeedItems: List<PulsateFeedItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldFeedItems.size
    }

    override fun getNewListSize(): Int {
        return newFeedItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldFeedItems[oldItemPosition]
        val newItem = newFeedItems[newItemPosition]
        // Identity is the guid alone, so an item whose other fields change is updated in place
        // rather than removed and added again.
        return oldItem.guid == newItem.guid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldFeedItems[oldItemPosition]
        val newItem = newFeedItems[newItemPosition]
        return if (oldItem.type == newItem.type) {
            if (oldItem.userMessagesUnread != newItem.userMessagesUnread) {
                false
            } else oldItem.lastInteractionAt == newItem.lastInteractionAt

        } else {
            false
        }
    }
}
