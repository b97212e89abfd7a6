package com.banking.bankinglibrary.webinterface

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum
import com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener
import com.banking.bankinglibrary.utils.Utils
import fcm.FcmHelper
import logging.AppLogger
import pushstate.NotificationStateListener
import pulsate.LinkSessionHelper
import session.SessionManager

/**
 * Facilitates communication between JavaScript and the Push Notification functions of the library
 */
class PushDestinationJsInterface(private val context: Context, private val webView: WebView) : NSCoordinatorListener {
    /**
     * helper is never read in this class.
     */
    private val helper: NotificationStateListener = NotificationStateListener()
    private val coordinator = NSCoordinator.getInstance()

    /**
     * The coordinator stays registered after the WebView is gone, because no removeListener call
     * appears here.
     */
    init {
        // This class will listen to operations being performed so we can notify JS code
        coordinator.addListener(this)
    }

    private fun runJavascript(js: String) {
        webView.post { webView.evaluateJavascript(js, null) }
    }

    /* JavaScript callback methods */
    fun notifyPushDestinationDeleted(wasSuccess: Boolean) {
        val finalString = "deletePushDestinationComplete($wasSuccess)"
        runJavascript(finalString)
    }

    /**
     * This method is for use by JavaScript only.
     * Deletes the push destination with the provided ID if it is this device's destination,
     * otherwise reports a failed deletion.
     *
     * @param destinationId the push destination's ID
     */
    @JavascriptInterface
    fun deletePushDestination(destinationId: String) {
        // Deleting this device's ID with no stored destination sends no reply to JS.
        if (destinationId == FcmHelper.getUserFCMDestinationId()) {
            if (FcmHelper.hasUserFCMDestination()) {
                // The reply comes later through onSuccess or onFailure with NSEnum.DELETE.
                NSCoordinator.getInstance().addOperationForDestination(NSEnum.DELETE, FcmHelper.getUserFCMDestinationId())
            }
        } else {
            notifyPushDestinationDeleted(false)
        }
    }

    fun notifyRegistrationError(operation: NSEnum?) {
        val error = "NS Failure with tag $operation"
        AppLogger.logError("registerPushDestination completed with an error: $error")
        runJavascript("registerPushDestinationError('$error')")
    }

    fun notifyRegistrationResult(operation: NSEnum?, dest: String?) {
        AppLogger.log("registerPushDestination completed successfully: $operation")
        // dest is put in as a JS object literal with no quotes, so a null becomes the JS value
        // null.
        runJavascript("registerPushDestinationResult('${operation?.name}', $dest)")
    }

    fun registerDestination() {
        val tag = "Setting up push destination for device..."
        AppLogger.log(tag)

        // On success the new destination is reported later through the coordinator listener; only
        // failures are reported here.
        if (FcmHelper.hasUserFCMDestination()) {
            AppLogger.log("Push destination ${FcmHelper.getUserFCMDestinationId()} already exists... ")
            notifyRegistrationResult(NSEnum.EXISTING, null)
        } else if (!FcmHelper.createUserFCMDestination()) {
            // A failed creation is reported under NSEnum.UPDATE.
            notifyRegistrationError(NSEnum.UPDATE)
        }
    }

    /**
     * This method is for use by JavaScript only.
     * Return if pulsate should be enabled on the webpage or not.
     */
    @JavascriptInterface
    fun getPulsateStatus() {
        val hasPulsateSupport = Utils.isPulsateSupported() && !SessionManager.getInstance().isPulsateOff
        // Status is "active" only when pulsate is supported, not turned off, and a link session is
        // active.
        val pulsateStatus = if (hasPulsateSupport && LinkSessionHelper.getInstance().isActive()) "active"
        else if (hasPulsateSupport) "inactive" else "disabled"
        runJavascript("returnPulsateStatus('$pulsateStatus')")
    }

    /**
     * This method is for use by JavaScript only.
     * If device token or FCM destination does not exist, device is registered with FCM then FCM destination registration is created.
     */
    @JavascriptInterface
    fun registerPushDestination() {
        // if we don't have a device token generated, enable Firebase Messaging and we'll call the delegate from there
        // Otherwise, create the notification destination
        if (!Utils.isEmptyString(NSCoordinator.getDeviceToken())) {
            registerDestination()
        } else {
            AppLogger.log("Device toke does not exist. Enabling FCM.")
            FcmHelper.requestToken(context, PushRegistrationListener(this))
        }
    }

    /**
     * This method is for use by JavaScript only.
     * Deletes this device's push destination if it is not in the provided list of destination ids.
     */
    @JavascriptInterface
    fun syncDestinations(destinations: Array<String>) {
        if (FcmHelper.hasUserFCMDestination() && !destinations.contains(FcmHelper.getUserFCMDestinationId())) {
            val destinationId: String = FcmHelper.getUserFCMDestinationId()
            // Deletes the destination remotely and clears the local record, without replying to
            // JS.
            NSCoordinator.deletePushDestination(destinationId)
            FcmHelper.clearUserFCMDestination()
        }
    }

    /**
     * This method is for use by JavaScript only.
     * Pulsate is enabled only if the parameter passed is true and Pulsate is supported by the client.
     * @param enable denotes whether or not Pulsate should be enabled
     */
    @JavascriptInterface
    fun togglePulsate(enable: Boolean) {
        // Only change the pulsate setting if pulsate is supported
        if(Utils.isPulsateSupported()) {
            LinkSessionHelper.getInstance().setPulsateEnabled(enable)
            runJavascript("togglePulsateComplete('true')")
        } else {
            runJavascript("togglePulsateComplete('false')")
        }
    }

    /** NS Destination Coordinator Listener interface methods */
    override fun onSuccess(operation: NSEnum) {
        if (operation != NSEnum.DELETE) {
            val destinationId: String = FcmHelper.getUserFCMDestinationId()
            val destination = NSCoordinator.getInstance().getDestination(destinationId, NSCoordinator.getDeviceToken())
            // Contact values are put in single quotes unescaped.
            notifyRegistrationResult(operation, if (destination != null) "{contactId: '${destination.contactId}',contactInfo: '${destination.contactInfo}',protocol: '${destination.protocol.mValue}'}" else null)
        } else {
            AppLogger.log("deletePushDestination completed successfully")
            notifyPushDestinationDeleted(true)
        }
    }

    override fun onFailure(operation: NSEnum) {
        if (operation != NSEnum.DELETE) {
            notifyRegistrationError(operation)
        } else {
            AppLogger.logError("deletePushDestination completed with an error")
            notifyPushDestinationDeleted(false)
        }
    }
}
