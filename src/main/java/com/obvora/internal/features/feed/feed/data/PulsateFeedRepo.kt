/*
 * Wraps the feed DAO to read and store a user's inbox and revision-specific messages, without
 * letting exceptions escape. Every method logs its steps under the feed-manager debug tag. Read
 * failures are reported through the DI reporter and replaced by a DBO with an empty payload. Write
 * failures are reported and then dropped.
 */
package com.obvora.internal.features.feed.feed.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

class PulsateFeedRepo (
    private val mPulsateFeedDao: PulsateFeedDao,
) {
    /**
     * Logs only through the feed-manager debug channel, so what appears depends on
     * PulsateDebugLogger's settings for that channel.
     */
    private fun log(message:String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER, PulsateLogTag.PULSATE_FEED_MANAGER, message)
    }

    suspend fun getInboxForCurrentUser(pulsateUserId: String): PulsateInboxDBO {
        log("getInboxForCurrentUser($pulsateUserId)")
        return try {
            // The !! turns a missing row into a NullPointerException, which the catch below
            // handles, so an absent inbox yields the fallback.
            val ret = mPulsateFeedDao.getInboxForAlias(pulsateUserId)!!
            log("getInboxForCurrentUser success")
            ret
        } catch (ex:Exception) {
            log("getInboxForCurrentUser error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            // Fallback for user "u1" is PulsateInboxDBO("u1", ""), so callers receive the user id
            // with an empty payload.
            PulsateInboxDBO(pulsateUserId, "")
        }

    }

    suspend fun getMessages(revisionId: String, pulsateUserId: String): PulsateMessagesDBO {
        log("getMessages($pulsateUserId)")
        return try {
            // Looked up by both revision and user, and a null result takes the same fallback path
            // as a query error.
            val ret = mPulsateFeedDao.getMessages(revisionId, pulsateUserId)!!
            log("getMessages success")
            ret
        } catch (ex:Exception) {
            log("getMessages error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            // Fallback keeps the requested revision and user ids with an empty payload.
            PulsateMessagesDBO(revisionId, pulsateUserId, "")
        }
    }

    suspend fun insertInbox(pulsateUserId: String, fns: String) {
        log("insertInbox")
        val newInbox = PulsateInboxDBO(pulsateUserId, fns)
        try {
            mPulsateFeedDao.insertInbox(newInbox)
        } catch (ex: Exception) {
            log("insertInbox error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            // The early return means the success log is written only when the DAO insert
            // completed.
            return
        }
        try {
            log("insertInbox success")
        } catch (ex: Exception) {
            log("insertInbox error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
        }
    }

    suspend fun insertMessages(revisionId: String, pulsateUserId: String, messageJson: String) {
        log("insertMessages")
        // The row is built outside the try, so only the DAO call is covered by the catch.
        val messages = PulsateMessagesDBO(revisionId, pulsateUserId, messageJson)
        try {
            mPulsateFeedDao.insertMessages(messages)
        } catch (ex: Exception) {
            log("insertMessages error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            // Skips the success log when the insert failed.
            return
        }
        try{
            log("insertMessages success")
        } catch (ex: Exception) {
            log("insertMessages error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
        }
    }
}
