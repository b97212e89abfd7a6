/*
 * Invokable action that hands one screen record to the analytics repo's insert call and suspends
 * until it returns; no validation happens here.
 */
package com.obvora.internal.features.analytics.domain.use_case.actions

import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO

class PulsateInsertAnalytics(private val repo: PulsateAnalyticsRepo) {

    suspend operator fun invoke(screenRecord: PulsateScreenRecordDBO) {
        repo.insertScreenRecord(screenRecord)
    }
}
