/*
 * Reads the cached inbox for the alias the user repository reports as active, by passing that
 * alias to the feed repository.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO

class PulsateGetFeed (
    private val repo:PulsateFeedRepo,
    private val userRepo: PulsateUserRepo
        ) {

    suspend operator fun invoke () : PulsateInboxDBO? {

        val user = userRepo.getActiveUserAlias()

        // A null result is passed straight through to the caller.
        return repo.getInboxForCurrentUser(user.alias)
    }
}
