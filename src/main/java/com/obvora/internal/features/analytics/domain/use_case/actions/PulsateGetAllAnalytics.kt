/*
 * Invokable action that returns the screen-record list the analytics repo yields, unchanged;
 * callers suspend until that repo call finishes.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

class PulsateGetAllAnalytics(private val repo: PulsateAnalyticsRepo) {

    suspend operator fun invoke(): List<PulsateScreenRecordDBO> {
        return repo.getAllScreenRecords()
    }
}
