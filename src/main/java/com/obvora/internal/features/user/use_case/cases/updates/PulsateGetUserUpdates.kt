/*
 * Use case that reads the stored user updates from the repository and returns them as request
 * bodies.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.room.user.PulsateUserRepo

class PulsateGetUserUpdates(
    private val repo: PulsateUserRepo
) {
    /**
     * Suspends until the repository answers and returns its list as is.
     */
    suspend operator fun invoke(): List<PulsateUpdatePropertyBody> {
        return repo.getUserUpdates()
    }
}
