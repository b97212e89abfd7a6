/*
 * Fetches cached messages for one guid, pairing it with the active alias from the user repository.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

class PulsateGetMessages (
    private val repo: PulsateFeedRepo,
    private val userRepo: PulsateUserRepo
        ) {


    suspend operator fun invoke (guid: String) :PulsateMessagesDBO? {

        val user = userRepo.getActiveUserAlias()

        // The alias is looked up on every call, so a change of active user takes effect on the
        // next read.
        return repo.getMessages( guid ,user.alias)
    }

}
