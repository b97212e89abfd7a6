// Stand-in for the MeltaTec behavioural-biometrics client SDK: tracks its state and session; collects nothing.
package com.meltatec.client.android.sdk

import android.app.Activity
import android.app.Application
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.exceptions.InvalidStateException

object MeltaTecClient {
    const val version: String = "1.0"

    var state: State = State.STOPPED
        private set
    var serverUrl: String? = null
        private set
    var customerSessionId: String? = null
        private set

    fun start(
        wupServerUrl: String,
        customerId: String,
        application: Application,
        sessionId: String,
        options: ExtendedOptions,
        activity: Activity
    ) {
        if (state != State.STOPPED) {
            throw InvalidStateException("The client must be stopped before it starts", null)
        }
        serverUrl = wupServerUrl
        customerSessionId = sessionId
        state = State.STARTED
    }

    fun stop() {
        state = State.STOPPED
    }
}
