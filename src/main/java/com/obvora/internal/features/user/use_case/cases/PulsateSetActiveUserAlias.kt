/*
 * Wraps a plain alias string in a new current-user entity and passes it to the repository to
 * store.
 */
package com.obvora.internal.features.user.use_case.cases

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO

class PulsateSetActiveUserAlias(private val repo: PulsateUserRepo) {
    /**
     * @suppress
     */
    suspend operator fun invoke(alias: String) {
        val entity = PulsateCurrentUserDBO(alias = alias)

        repo.setActiveUserAlias(entity)
    }
}
