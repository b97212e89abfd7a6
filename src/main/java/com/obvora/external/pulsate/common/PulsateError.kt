package com.obvora.external.pulsate.common

/**
 * An internal SDK error by area, with its message and the exception behind it, if any.
 */
sealed class PulsateError(val message: String, val exception: Exception?) {
    class INAPP(message: String, exception: Exception?) : PulsateError(message, exception)
}
