/*
 * Carries an action on a feed item: the item, which may be null, its list position and one of the
 * EVENT_ type codes.
 */
package com.obvora.internal.features.feed.feed.model

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem

class PulsateFeedClickEvent(val mFeedItem: PulsateFeedItem?, val mPosition: Int, val mEventType: Int) {
    companion object {
        const val EVENT_DELETE = 1
        const val EVENT_REPLY = 2
        const val EVENT_VIEW_MORE = 3
        const val EVENT_UNKNOWN = 0
    }
}
