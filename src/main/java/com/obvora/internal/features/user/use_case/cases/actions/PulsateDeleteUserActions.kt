/*
 * Forwards a request to delete all user actions to the repository and returns nothing.
 */
package com.obvora.internal.features.user.use_case.cases.actions

import com.obvora.internal.data.room.user.PulsateUserRepo

class PulsateDeleteUserActions(private val repo: PulsateUserRepo) {
    /**
     *  @suppress
     */
    suspend operator fun invoke() {
        return repo.deleteAllUserActions()
    }
}
