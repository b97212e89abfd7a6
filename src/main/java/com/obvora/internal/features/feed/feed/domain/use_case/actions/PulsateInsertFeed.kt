/*
 * Stores a raw inbox string under the active user's alias, which is fetched from the user
 * repository just before the write.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

class PulsateInsertFeed (
    private val repo: PulsateFeedRepo,
    private val userRepo: PulsateUserRepo
        )
{

    suspend operator fun invoke ( inbox:String) {

        val user = userRepo.getActiveUserAlias()

        repo.insertInbox(user.alias, inbox)
    }
}
