package com.banking.bankinglibrary.arch

/**
 * The state of one request: in progress, answered with data, or failed.
 */
sealed class ApiResult<out T> {
    class Loading<out T> : ApiResult<T>()
    class Success<out T>(val data: T) : ApiResult<T>()
    class Error<out T>(val exception: Throwable) : ApiResult<T>()
}
