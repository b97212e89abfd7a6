/*
 * Returns the user actions held by the repository, already shaped as network request bodies,
 * without filtering or changing them.
 */
package com.obvora.internal.features.user.use_case.cases.actions

import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.user.PulsateUserRepo

class PulsateGetUserActions(private val repo: PulsateUserRepo) {
    /**
     *  @suppress
     */
    suspend operator fun invoke(): List<PulsateUserActionBody> {
        return repo.getUserActions()
    }
}
