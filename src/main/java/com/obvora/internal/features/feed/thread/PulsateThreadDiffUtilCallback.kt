/*
 * Tells DiffUtil how a thread's old list, held as feed items, differs from a new list of messages.
 * Rows match by message id and count as unchanged only when content, sender and creation time are
 * all equal.
 */
package com.obvora.internal.features.feed.thread

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateMessage

class PulsateThreadDiffUtilCallback(
    private val oldFeedItems: List<PulsateFeedItem>,
    private val newInboxItems: List<PulsateMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldFeedItems.size
    }

    override fun getNewListSize(): Int {
        return newInboxItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every old entry must be a PulsateMessage; any other feed item makes this cast throw
        // ClassCastException.
        val oldItem = oldFeedItems[oldItemPosition] as PulsateMessage
        val newItem = newInboxItems[newItemPosition]

        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldFeedItems[oldItemPosition] as PulsateMessage
        val newItem = newInboxItems[newItemPosition]

        return if (oldItem.content != newItem.content) {
            false
        } else if (oldItem.sender != newItem.sender) {
            false
        } else oldItem.createdAt == newItem.createdAt
    }
}
