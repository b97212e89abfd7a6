/*
 * Bundles the five log actions into one value, so a caller gets upload-and-delete, insert, read
 * and the two delete actions through a single holder. As a data class it compares and copies by
 * these five references.
 */
package com.obvora.internal.features.newrelic.domain.use_case

import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithType
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithUid
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateGetAllNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateInsertNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateUploadAndDeleteNewRelic

data class PulsateNewRelicUseCases (

    val uploadAndDeleteNewRelic: PulsateUploadAndDeleteNewRelic,
    val insertNewRelic:PulsateInsertNewRelic,
    val getAllNewRelic: PulsateGetAllNewRelic,
    val deleteNewRelicWithType: PulsateDeleteNewRelicWithType,
    val deleteNewRelicWithUid: PulsateDeleteNewRelicWithUid
)
