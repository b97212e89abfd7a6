/*
 * Holds global switches that turn debug logging on for each SDK area, and two modes that turn all
 * of that logging on at once. showLog and showJobLog apply the same check: they log when the
 * caller's area flag is set, or when PULSATE_TEST_MODE or MULTI_LOGIN_MODE is on. createBaseState
 * builds a text snapshot of SDK state by chaining Singles. Each stage appends to one shared
 * StringBuilder, so the order of the stages sets the order of the lines.
 */
package com.obvora.internal.features.debug

import kotlinx.coroutines.rx3.rxSingle
import com.obvora.internal.PulsateProvider
import io.reactivex.rxjava3.core.Single
import logging.AppLogger

object PulsateDebugLogger {
    //Test Mode
    @JvmField
    var PULSATE_TEST_MODE = false
    @JvmField
    var UNIT_TEST_MODE = false
    /**
     * When this or PULSATE_TEST_MODE is true, every showLog and showJobLog call logs, whatever its
     * own flag says.
     */
    @JvmField
    var MULTI_LOGIN_MODE = false

    //Log Control
    //Main SDK Public Class
    @JvmField
    var LOG_PULSATE = false

    //SDK Internal Managers
    @JvmField
    var LOG_PULSATE_DATA_MANAGER = false
    @JvmField
    var LOG_PULSATE_MANAGER = false
    @JvmField
    var LOG_PULSATE_FCM_MANAGER = false
    @JvmField
    var LOG_PULSATE_LIFECYCLE_MANAGER = false
    @JvmField
    var LOG_PULSATE_FEED_MANAGER = false

    //Managers
    @JvmField
    var LOG_BEACON_MANAGER = false
    @JvmField
    var LOG_INBOX_MANAGER = false
    @JvmField
    var LOG_IN_APP_MANAGER = false
    @JvmField
    var LOG_SESSION_MANAGER = false
    @JvmField
    var LOG_LOCATION_MANAGER = false
    @JvmField
    var LOG_PULSATE_USER_MANAGER = false

    //Events
    @JvmField
    var LOG_BEACON_EVENTS = false
    @JvmField
    var LOG_GEOFENCE_EVENTS = false

    //Libraries and Dependencies
    @JvmField
    var LOG_ROOM = false
    @JvmField
    var LOG_PULSATE_FCM = false
    @JvmField
    var LOG_GEOFENCE_MANAGER = false

    //Network
    @JvmField
    var PULSATE_LOG_NETWORK = false

    //Jobs
    @JvmField
    var LOG_LOCATION_UPDATE = false


    //Analytics
    @JvmField
    var LOG_PULSATE_ANALYTICS_MANAGER = false
    @JvmField
    var LOG_PULSATE_NEW_RELIC = false


    /**
     * Reads the settings first, then the access token, then the user data, and emits the whole
     * text once the last stage finishes. An error in any stage ends the chain without emitting
     * text.
     */
    @JvmStatic
    fun createBaseState(): Single<String> {
        // Created once per call and captured by every stage, so each stage adds to the text
        // written by the stages before it.
        val state = StringBuilder()
        return PulsateProvider.getDI().dataManager()
                .getPulsateSettings()
                .flatMap {
                    state.append("App ID: ${it.appId}").append("\n")
                    state.append("App Key: ${it.apiKey}").append("\n")
                    // The token is read synchronously and wrapped, so it can take its place in the
                    // chain.
                    Single.just(PulsateProvider.getDI().utils().getApiAccessToken())
                }
                .flatMap {
                    state.append("Access Token: $it").append("\n")
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    // Bridges the suspending user data lookup into a Single
                    rxSingle {
                        userUseCases.getUserData()
                    }
                }
                .flatMap {
                    state.apply {
                        append("Alias: ${it.alias}").append("\n")
                        append("Privacy: ${it.privacy}").append("\n")
                        append("Pulsate Push Enabled: ${it.isPushEnabled}").append("\n")
                        append("Pulsate Location Enabled: ${it.isLocationEnabled}").append("\n")
                        append("${PulsateDebugUtils.sdkVersion}").append("\n")
                        append("${PulsateDebugUtils.appVersion}").append("\n")
                        // Both SDK levels go on one line, separated by a space.
                        append("${PulsateDebugUtils.minSDK} ${PulsateDebugUtils.targetSDK}").append("\n")
                        append("${PulsateDebugUtils.isNearbyPermissionGranted()}").append("\n")
                        append("${PulsateDebugUtils.isLocationPermissionGranted()}").append("\n")
                        append("${PulsateDebugUtils.isBackgroundLocationPermissionGranted()}").append("\n")
                        append("${PulsateDebugUtils.isPushPermissionGranted()}").append("\n")
                        append("${PulsateDebugUtils.bleState}").append("\n")
                        // The snapshot ends with a blank line rather than a single newline.
                        append("${PulsateDebugUtils.locationState}").append("\n\n")
                    }
                    Single.just(state.toString())
                }

    }

    @JvmStatic
    fun showJobLog(showLog: Boolean, logTag: PulsateLogTag, message: String) {
        // Example: with showLog false and MULTI_LOGIN_MODE true, the message is still logged.
        if (showLog || PULSATE_TEST_MODE || MULTI_LOGIN_MODE) {
            AppLogger.logger.log("${logTag.mTag} $message")
        }
    }

    @JvmStatic
    fun showLog(type: Boolean, tag: PulsateLogTag, log: String) {
        if (type || PULSATE_TEST_MODE || MULTI_LOGIN_MODE) {
            // The output is the tag's mTag, then a space, then the message.
            AppLogger.logger.log("${tag.mTag} $log")
        }
    }
}
