/*
 * Declares the push entry points: Firebase messages and refreshed tokens are passed in here, and
 * push state and badge updates are set up alongside.
 */
package com.obvora.external.pulsate.manager.sub

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateValueListener

interface IPulsateFcmManager {
    fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean
    fun onNewToken(token: String)
    fun setPushNotificationEnabled(enabled: Boolean)
    /**
     * The current state arrives through the listener rather than as a return value.
     */
    fun isPushNotificationEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?)
    fun setBadgeUpdateListener(badgeUpdateListener: IPulsateBadgeUpdateListener?)
}
