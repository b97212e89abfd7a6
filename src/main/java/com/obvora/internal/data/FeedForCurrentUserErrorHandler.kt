/*
 * Turns a failed inbox fetch into a feed state. The data manager converts the throwable into a
 * network state. A deleted-user state yields an empty list. Any other state falls back to the
 * inbox JSON cached for the current user. Both outcomes report page 1 with no more data and carry
 * the error.
 */
package com.obvora.internal.data

import com.obvora.R
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.util.PulsateUtils

import io.reactivex.rxjava3.core.Observable

class FeedForCurrentUserErrorHandler(private val manager: PulsateDataManager) :
    (Throwable) -> Observable<out PulsateFeedState> {
    override fun invoke(throwable: Throwable): Observable<out PulsateFeedState> {
        val error = manager.handleInboxException(throwable)
        // For a deleted user the cached inbox is never read; an empty item list is emitted
        // together with the error.
        if (error.message == R.string.pulsate_deleted_user_error) {
            return Observable.just(PulsateFeedState(1, ArrayList(), true, error))
        }
        // Fall back to the inbox cached for the current user
        return manager.mPulsateRoomManager.getInboxForCurrentUser()
            .map {
                // Gson can return null here, so a default feed DTO is used before mapping to the
                // domain model.
                val dto = PulsateUtils.getGson().fromJson(it.inboxJSON, PulsateFeedDTO::class.java) as PulsateFeedDTO?
                (dto ?: PulsateFeedDTO()).asDomainModel()
            }
            .map { PulsateFeedState(1, it.feedItems.toMutableList(), mNoMoreData = true, mPulsateNetworkState = error) }
            .toObservable()
    }
}
