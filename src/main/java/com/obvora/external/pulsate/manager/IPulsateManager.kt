/*
 * Combines the session, user, feed, in-app, push and location contracts into one type, so a single
 * object answers all of them, and also exposes each contract through its own getter for callers
 * that want only one part; an error listener can be set for the whole.
 */
package com.obvora.external.pulsate.manager

import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager

interface IPulsateManager :
    IPulsateSessionManager,
    IPulsateUserManager,
    IPulsateFeedManager,
    IPulsateInAppManager,
    IPulsateFcmManager,
    IPulsateLocationManager {
    /**
     * Each getter hands back the matching part typed as its narrower contract.
     */
    fun getIPulsateSessionManager(): IPulsateSessionManager
    fun getIPulsateUserManager(): IPulsateUserManager
    fun getIPulsateFeedManager(): IPulsateFeedManager
    fun getIPulsateInAppManager(): IPulsateInAppManager
    fun getIPulsateFcmManager(): IPulsateFcmManager
    fun getIPulsateLocationManager(): IPulsateLocationManager

    fun setPulsateErrorListener(pulsateErrorListener: IPulsateErrorListener)
}
