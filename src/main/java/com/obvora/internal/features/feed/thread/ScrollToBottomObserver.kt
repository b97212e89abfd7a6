package com.obvora.internal.features.feed.thread

import androidx.recyclerview.widget.RecyclerView
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter

/**
 * Observer class for automatically scrolling the RecyclerView to the bottom
 * when new data is inserted into the adapter.
 *
 * @property fragment The associated [PulsateThreadFragment].
 */
class ScrollToBottomObserver(val fragment: PulsateThreadFragment) : RecyclerView.AdapterDataObserver() {
    companion object {
        /**
         * Scrolls the RecyclerView to the last item in the adapter.
         */
        fun scrollToBottom(fragment: PulsateThreadFragment) {
            val recyclerView = fragment.mBindingThread.recyclerView
            val adapter: PulsateFeedRecyclerAdapter? = fragment.mAdapter
            // The last index is itemCount - 1, so ten items scroll to position 9; the adapter must
            // be set before this runs.
            recyclerView.scrollToPosition(adapter!!.itemCount - 1)
        }
    }

    /**
     * Called when items are inserted into the adapter.
     *
     * If the adapter is not empty, this method triggers a scroll to the bottom of the RecyclerView
     * after the UI has been updated with the new items.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        val adapter: PulsateFeedRecyclerAdapter? = fragment.mAdapter
        // The zero check keeps scrollToBottom from asking for position -1 on an empty adapter.
        if (adapter!!.itemCount != 0) {
            val recyclerView = fragment.mBindingThread.recyclerView
            // Posting defers the scroll until after the RecyclerView has laid out the inserted
            // rows; scrolling at once could target a position not yet laid out.
            recyclerView.post {
                scrollToBottom(fragment)
            }
        }
    }
}
