/*
 * Bundles the four feed actions into one object, so callers reach reads and writes of the per-user
 * inbox and messages cache through a single dependency.
 */
package com.obvora.internal.features.feed.feed.domain.use_case

import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetMessages
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertMessages

data class PulsateFeedUseCases (
    val getFeed: PulsateGetFeed,
    val getMessages: PulsateGetMessages,
    val insertFeed: PulsateInsertFeed,
    val insertMessages: PulsateInsertMessages

        )
