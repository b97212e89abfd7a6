/*
 * Returns the stored user profile record from the repository as is, leaving any changes or saving
 * to the caller.
 */
package com.obvora.internal.features.user.use_case.cases.data

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

class PulsateGetUserData(private val repo: PulsateUserRepo) {
    /**
     *  @suppress
     */
    suspend operator fun invoke(): PulsateUserDataDBO {
        return repo.getUserData()
    }
}
