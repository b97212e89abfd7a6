package com.obvora.external.pulsate.listener

/**
 * Told whether an SDK request (session start, logout) succeeded.
 */
interface IPulsateRequestListener {
    fun onSuccess()
    fun onError(e: Throwable?)
}
