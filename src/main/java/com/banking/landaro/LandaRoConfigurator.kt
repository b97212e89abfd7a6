package com.banking.landaro

import android.app.Application
import android.content.Context
import android.os.Parcelable
import com.banking.core.models.response.OndotSessionsResponse
import com.ondotsystems.mcs.sdk.CardAppSDK

/**
 * Holds the card hub's state between the host screens and the card SDK: whether the flow has
 * started, the launch in progress and the host's listener for the SDK's events.
 */
object LandaRoConfigurator {

    /** The host's side of the card SDK's events. */
    interface LandaRoListener {
        fun onCardSelected(params: Parcelable)

        fun onCancelled()

        fun onError(data: String?)
    }

    @JvmStatic
    var initialized: Boolean = false

    /** The context of the launch that the SDK has not yet reported on. */
    @JvmStatic
    var pendingLaunch: Context? = null

    @JvmStatic
    var landaRoListener: LandaRoListener? = null

    /** Launches the card SDK with the card-controls session; its events come back through CardAppLaunchHandler. */
    @JvmStatic
    fun launch(context: Context, session: OndotSessionsResponse?) {
        pendingLaunch = context
        val application = context.applicationContext as Application
        CardAppSDK.getInstance().launchCardApp(context, session?.serviceUrl, session?.sessionToken, CardAppLaunchHandler(application))
    }
}
