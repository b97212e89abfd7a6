/*
 * Sends any uncaught coroutine exception to PulsateProvider.logError, for each coroutine whose
 * context includes this element.
 */
package com.obvora.internal.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.logError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The element is keyed by CoroutineExceptionHandler, so adding it to a context replaces any other
 * handler already stored under that key.
 */
class PulsateDataManagerExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        PulsateProvider.logError(exception = exception)
    }
}
