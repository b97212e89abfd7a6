/*
 * Stores a domain log entry by converting PulsateNewRelicLog to its database form with toDBO, then
 * calling the repo's insert.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.domain.model.PulsateNewRelicLog

class PulsateInsertNewRelic(private val repo: PulsateNewRelicRepo) {
    suspend operator fun invoke(newRelic: PulsateNewRelicLog) {
        repo.insertNewRelic(newRelic.toDBO())
    }

}
