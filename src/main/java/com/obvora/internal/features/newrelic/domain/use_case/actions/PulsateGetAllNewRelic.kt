/*
 * Returns the list from the repo's getAllNewRelic as database objects (PulsateNewRelicDBO), with
 * no mapping to a domain model.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

class PulsateGetAllNewRelic(private val repo: PulsateNewRelicRepo) {
    suspend operator fun invoke(): List<PulsateNewRelicDBO> {
        return repo.getAllNewRelic()
    }
}
