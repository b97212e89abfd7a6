/*
 * Contract for an in-app message that is shown on an Activity and dismissed with a
 * PulsateDismissType.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder

interface IPulsateInApp {
    fun showInApp(activity: Activity)
    fun dismissInApp(dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType)
    fun swapActivity()
}
