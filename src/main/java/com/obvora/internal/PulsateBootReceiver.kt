/*
 * Starts the SDK after device boot by building the shared component, which runs startup once;
 * other intents are ignored.
 */
package com.obvora.internal

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PulsateBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null && intent.action == "android.intent.action.BOOT_COMPLETED") {
            PulsateProvider.createPulsate(context.applicationContext as Application)
        }
    }
}
