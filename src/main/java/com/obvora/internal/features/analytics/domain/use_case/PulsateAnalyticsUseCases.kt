/*
 * Bundles the insert, fetch-all and delete-all analytics actions into one value, so callers depend
 * on a single object whose actions each forward to the screen-record repo.
 */
package com.obvora.internal.features.analytics.domain.use_case

import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateDeleteAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateGetAllAnalytics
import com.obvora.internal.features.analytics.domain.use_case.actions.PulsateInsertAnalytics

data class PulsateAnalyticsUseCases(
    val insertAnalytics: PulsateInsertAnalytics,
    val getAllAnalytics: PulsateGetAllAnalytics,
    val deleteAllAnalytics: PulsateDeleteAllAnalytics,
)
