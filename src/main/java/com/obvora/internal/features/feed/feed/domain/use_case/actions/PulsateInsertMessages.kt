/*
 * Stores a raw messages string for one guid under the active user's alias, which is read from the
 * user repository on each call.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo

class PulsateInsertMessages (
    private val repo:PulsateFeedRepo,
    private val userRepo: PulsateUserRepo
        )
{

    suspend operator fun invoke ( guid:String, messages :String) {

        val user = userRepo.getActiveUserAlias()


        repo.insertMessages(guid, user.alias,  messages)
    }
}
