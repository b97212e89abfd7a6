package com.obvora.external.pulsate.listener

/**
 * Receives a value that the SDK reads asynchronously, or the error that stopped the read.
 */
interface IPulsateValueListener<T> {
    fun onSuccess(value: T)
    fun onError(e: Throwable)
}
