/*
 * Declares inbox storage operations: whole inbox payloads written and read by alias, and message
 * payloads written and read by guid plus alias, with reads returned as RxJava Singles.
 */
package com.obvora.internal.data.room.inbox

import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

import io.reactivex.rxjava3.core.Single

interface PulsateInboxDao {

    fun insertInbox(inbox: PulsateInboxDBO)

    fun getInboxForAlias(alias: String): Single<PulsateInboxDBO>

    fun insertMessages(messages: PulsateMessagesDBO)

    fun getMessages(guid: String, alias: String): Single<PulsateMessagesDBO>
}
