package com.obvora.internal.dagger.module

import android.app.Application

/**
 * Hands the host Application to the graph.
 */
class PulsateAppContextModule(private val application: Application) {
    fun application(): Application = application
}
