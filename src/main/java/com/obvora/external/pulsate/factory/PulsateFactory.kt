package com.obvora.external.pulsate.factory

import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider

/**
 * The host app's entry to the library: the manager of the component that PulsateProvider built.
 */
object PulsateFactory {
    fun getInstance(): IPulsateManager = PulsateProvider.getDI().pulsateManager()
}
