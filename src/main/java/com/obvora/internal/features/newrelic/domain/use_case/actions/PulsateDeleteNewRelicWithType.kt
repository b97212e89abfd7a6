/*
 * Deletes stored records of one type by passing the type string unchanged to PulsateNewRelicRepo.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo

class PulsateDeleteNewRelicWithType(private val repo: PulsateNewRelicRepo) {
    suspend operator fun invoke(type: String) {
        repo.deleteNewRelicWithType(type)
    }

}
