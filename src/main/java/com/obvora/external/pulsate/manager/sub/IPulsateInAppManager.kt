package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.listener.IPulsateValueListener

/**
 * Setters store preferences. Getters answer through a listener because the stored value may need
 * to be read asynchronously.
 */
interface IPulsateInAppManager {
    /**
     * Represents the method to set up duration for display small in app notification
     */
    fun setSmallInAppNotificationDuration(durationInSeconds: Int)

    /**
     * Represents the method to get duration for display small in app notification
     */
    fun getSmallInAppNotificationDuration(pulsateValueListener: IPulsateValueListener<Int>?)

    /**
     * Represents the method to show the last in app notification
     */
    fun showLastInAppNotification(forceLoadFromServer: Boolean = false)

    /**
     * Represents the method to enable/disable in app notification
     */
    fun setInAppNotificationEnabled(enabled: Boolean)

    /**
     * Represents the method to check if in app notification is enabled
     */
    fun isInAppNotificationEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?)
}
