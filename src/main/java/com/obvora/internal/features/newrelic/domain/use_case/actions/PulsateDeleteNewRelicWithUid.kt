/*
 * Deletes the stored record matching a uid by passing the uid unchanged to PulsateNewRelicRepo.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo

class PulsateDeleteNewRelicWithUid(private val repo: PulsateNewRelicRepo) {
    suspend operator fun invoke(uid: Long) {
        repo.deleteNewRelicWithUid(uid)
    }

}
