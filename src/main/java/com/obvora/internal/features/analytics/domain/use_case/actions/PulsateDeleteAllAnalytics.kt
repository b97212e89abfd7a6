/*
 * Invokable action that suspends on the repo's delete-all-screen-records call, adding no logic of
 * its own.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo

class PulsateDeleteAllAnalytics(private val repo: PulsateAnalyticsRepo) {

    suspend operator fun invoke() {
        repo.deleteAllScreenRecords()
    }
}
