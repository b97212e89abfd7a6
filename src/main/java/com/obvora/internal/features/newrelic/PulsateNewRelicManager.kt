/*
 * Stores crash, ANR and error reports as timestamped log entries through the use cases, and
 * uploads them when asked. Building an instance makes it the process-wide default uncaught
 * exception handler, and the handler it replaces is kept so crashes can be passed on. Each entry
 * is written in a coroutine on the IO dispatcher under a SupervisorJob, so one failed insert does
 * not cancel the others. Errors thrown inside those coroutines go to mHandler instead of the
 * calling thread.
 */
package com.obvora.internal.features.newrelic

import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException

import androidx.emoji2.text.m_2

import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.domain.model.PulsateNewRelicLog
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases

import java.io.PrintWriter
import java.io.StringWriter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
class PulsateNewRelicManager(
    private val mPulsateDataManager: PulsateDataManager,
    private val mUseCases: PulsateNewRelicUseCases
) :
    Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default before this instance; if it is null, a crash stops here once
     * any recording has finished.
     */
    private var defaultUEH: Thread.UncaughtExceptionHandler? = null

    private var mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Receives any exception thrown by a launched insert or cleanup.
     */
    private val mHandler = CoroutineExceptionHandler { _, throwable ->
        m_2.f(PulsateProvider, null, 1, null, throwable)
    }

    init {
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        // The old handler must be read before this call, or defaultUEH would point at this
        // instance and a crash would loop back into it.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private fun log(msg: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
            PulsateLogTag.PULSATE_NEW_RELIC,
            msg
        )
    }

    /**
     * Prints the full stack trace, causes included, into a string; a null throwable gives an empty
     * string.
     */
    private fun throwableToString(throwable: Throwable?): String {
        if (throwable == null) return ""
        val errors = StringWriter()
        val pw = PrintWriter(errors)
        throwable.printStackTrace(pw)
        val crash = errors.toString()
        pw.close()

        return crash
    }

    fun anrException(throwable: Throwable) {
        log("PulsateNewRelicManager - anrException")

        // The trace is turned into text on the calling thread, so the coroutine only holds the
        // string.
        val message = throwableToString(throwable)

        mScope.launch(mHandler) {
            mUseCases.insertNewRelic(
                PulsateNewRelicLog(
                    System.currentTimeMillis(),
                    message,
                    "anr_exception"
                )
            )
        }
    }

    /**
     * Only writes a debug log; nothing is stored.
     */
    fun caughtException(throwable: Throwable) {
        log("PulsateNewRelicManager - caughtException")
    }

    fun caughtPulsateError(pulsateError: PulsateError) {
        log("PulsateNewRelicManager - caughtPulsateError")

        val throwable = pulsateError.exception
        // If the error has no exception, the stored message is the error message followed by " \n
        // " and nothing else.
        val throwableMessage = throwableToString(throwable)

        mScope.launch(mHandler) {
            mUseCases.insertNewRelic(
                PulsateNewRelicLog(
                    System.currentTimeMillis(),
                    pulsateError.message + " \n " + throwableMessage,
                    "pulsate_error"
                )
            )
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        log("PulsateNewRelicManager - uncaughtException")

        // No crash entry is written for these storage failures; the database is cleaned up
        // instead, and the previous handler runs when the cleanup ends, even if it fails.
        if (e is SQLiteDiskIOException || e is SQLiteFullException) {
            //Database storage failure
            mScope.launch(mHandler) {
                mPulsateDataManager.exceptionCleanupDatabase()
            }.invokeOnCompletion { defaultUEH?.uncaughtException(t, e) }
        } else {
            val throwableMessage = throwableToString(e)
            // Only traces that mention obvora are recorded; all other crashes go straight to the
            // previous handler.
            if (throwableMessage.contains("obvora")) {
                mScope.launch(mHandler) {
                    mUseCases.insertNewRelic(
                        PulsateNewRelicLog(
                            System.currentTimeMillis(),
                            throwableMessage,
                            "crash"
                        )
                    )
                    // The previous handler is called only once the insert has ended, so the
                    // crash is stored before that handler can end the process.
                }.invokeOnCompletion { defaultUEH?.uncaughtException(t, e) }
            } else {
                defaultUEH?.uncaughtException(t, e)
            }
        }
    }

    /**
     * Returns whatever the use case reports; callers must be inside a coroutine.
     */
    suspend fun upload(): Boolean {
        log("PulsateNewRelicManager - upload")

        return mUseCases.uploadAndDeleteNewRelic()
    }
}
