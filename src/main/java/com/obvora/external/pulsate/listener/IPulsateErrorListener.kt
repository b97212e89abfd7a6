package com.obvora.external.pulsate.listener

import com.obvora.external.pulsate.common.PulsateError

/**
 * Receives the SDK's internal errors.
 */
interface IPulsateErrorListener {
    fun onError(error: PulsateError)
}
