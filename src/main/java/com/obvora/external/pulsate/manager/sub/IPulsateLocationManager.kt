package com.obvora.external.pulsate.manager.sub

import android.app.Activity
import android.location.Location
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateValueListener

/**
 * Permission requests need an Activity, and the requestCode comes back to that Activity's
 * permission result callback.
 */
interface IPulsateLocationManager {
    /**
     * Represents method that is responsible for asking user for location permission
     */
    fun askForLocationPermission(activity: Activity, requestCode: Int)

    /**
     * Represents method that is responsible for asking user to give location service permission in background
     */
    fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int)

    /**
     * Represents method that enables/disables location updates
     */
    fun setLocationUpdatesEnabled(enabled: Boolean)

    /**
     * Represents method that returns if location updates are enabled
     */
    fun isLocationUpdatesEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?)

    /**
     * Represents method that is responsible for sending location with beacon events to enable them
     */
    fun sendLocationWithBeaconEvents(enabled: Boolean)

    /**
     * Represents method that returns if location is sent with beacon events
     */
    fun isLocationWithBeaconEvents(pulsateValueListener: IPulsateValueListener<Boolean>?)

    /**
     * Represents the method for setting the pulsate geofence listener
     */
    fun setGeofenceListener(pulsateGeofenceListener: IPulsateGeofenceListener?)

    /**
     * Represents method for getting the location
     */
    fun getLastKnownLocation(pulsateValueListener: IPulsateValueListener<Location>?)
}
