/*
 * Wraps the screen record DAO so its exceptions stop here. Each method logs that it started, calls
 * the DAO, then logs success. On any Exception it logs an error and passes the exception to the
 * New Relic manager from the provider's DI container instead of rethrowing it. A failed read
 * returns an empty list.
 */
package com.obvora.internal.features.analytics.data.room

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

class PulsateAnalyticsRepo(
    private val mPulsateAnalyticsDao: PulsateAnalyticsDao,
) {

    private fun log(message: String) {
        // Output goes through the debug logger under the analytics manager flag and tag, which
        // every method below shares.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_ANALYTICS_MANAGER,
            PulsateLogTag.PULSATE_ANALYTICS_MANAGER,
            message
        )
    }

    ///////////////////////////
    // Screen Records
    ///////////////////////////

    /**
     * Insert a screen record entry session
     */
    suspend fun insertScreenRecord(pulsateScreenRecord: PulsateScreenRecordDBO) {
        log("insertScreenRecord")
        try {
            mPulsateAnalyticsDao.insertScreenRecord(pulsateScreenRecord)
            log("insertScreenRecord success")
        } catch (e: Exception) {
            log("insertScreenRecord error")
            // The failure is reported, not rethrown, so a failed insert leaves the record unsaved
            // without stopping the caller.
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
    }

    /**
     * Return all screen records
     */
    suspend fun getAllScreenRecords(): List<PulsateScreenRecordDBO> {
        log("getAllScreenRecords")
        try {
            val records = mPulsateAnalyticsDao.getAllScreenRecords()
            log("getAllScreenRecords success found ${records.size} screen records")
            return records
        } catch (e: Exception) {
            log("getAllScreenRecords error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
        // Reached only when the DAO threw, so a caller cannot tell a failed read from an empty
        // table.
        return arrayListOf()
    }

    /**
     * Delete all screen records
     */
    suspend fun deleteAllScreenRecords() {
        log("deleteAllScreenRecords")
        try {
            mPulsateAnalyticsDao.deleteAllScreenRecords()
            log("deleteAllScreenRecords success")
        } catch (e: Exception) {
            log("deleteAllScreenRecords error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
    }

}
