package com.obvora.internal

import android.util.Log

/**
 * Error logging of the SDK; the tag defaults to "PULSATE".
 */
object PulsateLogger {
    fun logError(provider: PulsateProvider.Companion, exception: Throwable) = provider.logError(null, exception)
}

fun PulsateProvider.Companion.logError(tag: String? = null, exception: Throwable) {
    Log.e(tag ?: "PULSATE", exception.message.toString(), exception)
}

fun PulsateProvider.Companion.logError(exception: Throwable) = logError(null, exception)
