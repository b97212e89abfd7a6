/*
 * Use case that deletes every stored user update through the repository when invoked.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.data.room.user.PulsateUserRepo

class PulsateDeleteUserUpdates(
    private val repo: PulsateUserRepo
) {
    suspend operator fun invoke() {
        repo.deleteAllUserUpdates()
    }
}
