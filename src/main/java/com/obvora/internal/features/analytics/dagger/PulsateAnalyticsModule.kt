/*
 * Builds the analytics storage chain step by step: the DAO comes from the app database, the repo
 * wraps that DAO, and the use-case bundle wraps the repo. Each function takes the previous
 * function's result, so they are used in that order.
 */
package com.obvora.internal.features.analytics.dagger

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsDao
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo
import com.obvora.internal.features.analytics.domain.use_case.PulsateAnalyticsUseCases
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateDeleteAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateGetAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateInsertAnalytics

class PulsateAnalyticsModule {

    /**
     * Provides: PulsateAnalyticsDao.
     */
    fun providePulsateAnalyticsDao(appDatabase: PulsateAppDatabase): PulsateAnalyticsDao {
        return appDatabase.pulsateAnalyticsDao()
    }

    /**
     * Provides: PulsateAnalyticsRepo.
     */
    fun providePulsateAnalyticsRepo(
        analyticsDao: PulsateAnalyticsDao
    ): PulsateAnalyticsRepo {
        // Returns a new repo on every call, so code that needs one shared instance must reuse this
        // result.
        return PulsateAnalyticsRepo(mPulsateAnalyticsDao = analyticsDao)
    }

    /**
     * Provides: PulsateAnalyticsUseCases.
     */
    fun providePulsateAnalyticsUseCases(
        repo: PulsateAnalyticsRepo
    ) : PulsateAnalyticsUseCases {
        // All three actions share the single repo passed in, so inserts, reads and deletes all go
        // through the same DAO.
        return PulsateAnalyticsUseCases(
            insertAnalytics = PulsateInsertAnalytics(repo = repo),
            getAllAnalytics = PulsateGetAllAnalytics(repo = repo),
            deleteAllAnalytics = PulsateDeleteAllAnalytics(repo = repo)
        )
    }
}
