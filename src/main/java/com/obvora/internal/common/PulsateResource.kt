/*
 * Wraps a result as success with data, an error with a throwable and optional data, or a blocked
 * result carrying neither.
 */
package com.obvora.internal.common

sealed class PulsateResource<T>(val data: T? = null, val error: Throwable? = null) {
    class Success<T>(data: T) : PulsateResource<T>(data = data, error = null)
    class Blocked<T>() : PulsateResource<T>(data = null, error = null)
    class Error<T>(throwable: Throwable, data: T? = null) : PulsateResource<T>(data, throwable)
}
