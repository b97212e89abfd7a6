/*
 * Use case that saves one user property update to local storage through the repository, stamped
 * with the current time.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

class PulsateInsertUserUpdates(
    private val repo: PulsateUserRepo
) {
    suspend operator fun invoke(
        propertyName: String,
        updateType: String,
        propertyValue: String,
        valueType: String
    ) {
        val dbo = PulsateUserUpdateDBO(
            propertyName,
            updateType,
            propertyValue,
            valueType,
            System.currentTimeMillis() / 1000
        )

        repo.insertUserUpdate(dbo)
    }
}
