package com.banking.bankinglibrary.arch

/**
 * The screen side of a request: told when loading starts and stops, then of the data, a not-found
 * answer or another failure.
 */
interface RequestCallback<T> {
    fun onLoading(isLoading: Boolean)
    fun onSuccess(data: T)
    fun onNotFound(error: Throwable)
    fun onError(error: Throwable)
}
