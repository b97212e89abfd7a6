/*
 * Gives the use cases one access point for New Relic log records, sending uploads to the API
 * wrapper and storage, queries and deletions to the DAO. Settings and the current user are read
 * through the same DAO. Most methods write a debug line before delegating. Only getAllNewRelic
 * catches exceptions: it reports them to the New Relic manager from the DI container and returns
 * an empty list. Failures in the other methods reach the caller.
 */
package com.obvora.internal.features.newrelic.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

class PulsateNewRelicRepo(
    private val mPulsateNewRelicAPI: PulsateNewRelicAPI,
    private val mPulsateNewRelicDao: PulsateNewRelicDao
) {

    /**
     * Every message goes out under the New Relic log switch and tag, so all lines from this repo
     * can be filtered together.
     */
    private fun log(message: String) =
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
            PulsateLogTag.PULSATE_NEW_RELIC,
            message
        )

    // Settings
    suspend fun getPulsateSettings(): PulsateSettingsDBO? = mPulsateNewRelicDao.getPulsateSettings()

    // Current user
    suspend fun getCurrentUser(): PulsateCurrentUserDBO? = mPulsateNewRelicDao.getCurrentUser()

    // Pulsate Network
    suspend fun uploadNewRelic(log: PulsateNewRelicRequest) {
        log("uploadNewRelic")
        // Errors from the HTTP call are not caught here, and no local record is touched by the
        // upload.
        mPulsateNewRelicAPI.uploadNewRelic(log)
    }

    // Pulsate Room
    suspend fun insertNewRelic(newRelic: PulsateNewRelicDBO) {
        log("insertNewRelic")
        mPulsateNewRelicDao.insertNewRelic(newRelic)
    }

    suspend fun getAllNewRelic(): List<PulsateNewRelicDBO> {
        log("getAllNewRelic")
        return try {
            // also only logs the count and returns the DAO list unchanged.
            mPulsateNewRelicDao.getAllNewRelic().also {
                log("getAllNewRelic success found ${it.size} logs")
            }
        } catch (e: Exception) {
            log("getAllNewRelic error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            // An empty list means both "no logs stored" and "read failed", so callers cannot tell
            // these apart.
            ArrayList()
        }
    }

    suspend fun getAllNewRelicWithType(type: String): List<PulsateNewRelicDBO> {
        log("getAllNewRelicWithType")
        return mPulsateNewRelicDao.getAllNewRelicWithType(type)
    }

    /**
     * No debug line is written here or in deleteNewRelicWithUid, and DAO errors propagate.
     */
    suspend fun deleteNewRelicWithType(type: String) {
        mPulsateNewRelicDao.deleteNewRelicWithType(type)
    }

    suspend fun deleteNewRelicWithUid(uid: Long) {
        mPulsateNewRelicDao.deleteNewRelicWithUid(uid)
    }
}
