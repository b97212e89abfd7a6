package com.obvora.internal.features.feed.thread.model

import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

/**
 * What a thread screen shows: the loaded conversation, or null before the first load.
 */
data class PulsateThreadState(val mGetMessage: PulsateGetMessage? = null)
