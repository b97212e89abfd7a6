/*
 * Reads the stored current-user alias record from the repository and returns it to the suspending
 * caller unchanged.
 */
package com.obvora.internal.features.user.use_case.cases

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO

class PulsateGetActiveUserAlias(private val repo: PulsateUserRepo) {
    /**
     * @suppress
     */
    suspend operator fun invoke(): PulsateCurrentUserDBO {
        return repo.getActiveUserAlias()
    }
}
