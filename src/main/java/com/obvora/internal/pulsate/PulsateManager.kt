/*
 * Acts as a single entry point behind IPulsateManager, passing each call to one of six
 * sub-managers injected through the constructor: user, location, session, feed, in-app and FCM.
 * Nearly every method first logs its name and arguments through log, then forwards the call
 * unchanged, including nullable listeners, and returns whatever the sub-manager returns.
 * forceAttributeSync is the one place with its own behaviour: it debounces requests with a
 * five-second RxJava timer before asking the user manager to sync. The getIPulsate* methods hand
 * out the same sub-manager instances, so callers can also reach them directly.
 */
package com.obvora.internal.pulsate

import android.app.Activity
import android.app.Application
import android.location.Location
import android.view.View


import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.PulsateFcmManager
import com.obvora.internal.features.feed.PulsateFeedManager
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.location.PulsateLocationManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.user.PulsateUserManager

import io.reactivex.rxjava3.disposables.Disposable

import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every sub-manager is a public val fixed at construction, so forwarded calls and the getIPulsate*
 * getters always use the same instances.
 */
class PulsateManager constructor(
    val application: Application,
    val pulsateLocationManager: PulsateLocationManager,
    val pulsateSessionManager: PulsateSessionManager,
    val pulsateFeedManager: PulsateFeedManager,
    val pulsateInAppManager: PulsateInAppManager,
    val pulsateUserManager: PulsateUserManager,
    val pulsateFcmManager: PulsateFcmManager
) : IPulsateManager {

    /**
     * Holds the pending timer from the latest forceAttributeSync call. That call disposes it
     * before starting a new one, which cancels a sync still waiting. It is not cleared after the
     * timer completes, so it can hold a finished disposable; disposing that again has no effect.
     */
    var forceAttributeDisposable: Disposable? = null

    /**
     * Null until setPulsateErrorListener is called; each later call replaces the stored listener.
     */
    var mPulsateErrorListener: IPulsateErrorListener? = null

    /**
     * Runs once per instance, so the log shows when the manager was built relative to the calls
     * that follow.
     */
    init {
        log("PulsateManager - init")
    }

    /**
     * Every method here except setPulsateErrorListener logs through this helper. It passes the
     * manager's own flag and tag with the text, and PulsateDebugLogger decides what to do with
     * them.
     */
    private fun log(text: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_MANAGER,
            text
        )
    }

    /**
     * The five createAttribute overloads differ only in value type, and Kotlin picks one by the
     * argument's static type. For example, ("level", 3) goes to the Int overload, ("level", 3f) to
     * Float and ("level", "3") to this String one.
     */
    override fun createAttribute(attributeName: String, attributeValueString: String) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueString = $attributeValueString)")

        pulsateUserManager.createAttribute(attributeName, attributeValueString)
    }

    override fun createAttribute(attributeName: String, attributeValueInt: Int) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueInt = $attributeValueInt)")

        pulsateUserManager.createAttribute(attributeName, attributeValueInt)
    }

    override fun createAttribute(attributeName: String, attributeValueFloat: Float) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueFloat = $attributeValueFloat)")

        pulsateUserManager.createAttribute(attributeName, attributeValueFloat)
    }

    override fun createAttribute(attributeName: String, attributeValueBool: Boolean) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueBool = $attributeValueBool)")

        pulsateUserManager.createAttribute(attributeName, attributeValueBool)
    }

    override fun createAttribute(attributeName: String, attributeValueDate: Date) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueDate = $attributeValueDate)")

        pulsateUserManager.createAttribute(attributeName, attributeValueDate)
    }

    /**
     * The requestCode is passed through unchanged, so the caller can match the permission result
     * against the code it supplied.
     */
    override fun askForBackgroundLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateManager - askForBackgroundLocationPermission(activity = $activity, requestCode = $requestCode)")

        pulsateLocationManager.askForBackgroundLocationPermission(activity, requestCode)
    }

    override fun askForLocationPermission(activity: Activity, requestCode: Int) {
        log("PulsateManager - askForLocationPermission(activity = $activity, requestCode = $requestCode)")

        pulsateLocationManager.askForLocationPermission(activity, requestCode)
    }

    override fun createEvent(event: String) {
        log("PulsateManager - createEvent(event = $event)")

        pulsateUserManager.createEvent(event)
    }

    /**
     * The whole list goes to the user manager in one call rather than through createEvent once per
     * item.
     */
    override fun createEvents(events: List<String>) {
        log("PulsateManager - createEvents(events = $events)")

        pulsateUserManager.createEvents(events)
    }

    override fun createRevenueEvent(event: PulsateRevenueEvent) {
        log("PulsateManager - createRevenueEvent(event = $event)")

        pulsateUserManager.createRevenueEvent(event)
    }

    /**
     * The list goes through in one call, just as it does in createEvents.
     */
    override fun createRevenueEvents(events: List<PulsateRevenueEvent>) {
        log("PulsateManager - createRevenueEvents(events = $events)")

        pulsateUserManager.createRevenueEvents(events)
    }

    /**
     * The value is passed as given; this class does no sign or range check.
     */
    override fun decrementCounter(counterName: String, value: Int) {
        log("PulsateManager - decrementCounter(counterName = $counterName, value = $value)")

        pulsateUserManager.decrementCounter(counterName, value)
    }

    /**
     * Debounces sync requests: each call cancels any waiting timer and starts a new five-second
     * one, so only the last call in a burst triggers a sync. Example: calls at t=0s and t=3s sync
     * once, at t=8s. The method returns at once and does not wait for the sync.
     */
    override fun forceAttributeSync() {
        log("PulsateManager - forceAttributeSync()")

        forceAttributeDisposable?.dispose()
        // The delay runs on the computation scheduler, so onComplete and the
        // user-manager sync run on that scheduler's thread, not on the caller's thread.
        Observable.timer(5L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribe(object : Observer<Long> {
                // For this timer, onSubscribe runs during subscribe(), so the field holds the new
                // disposable before forceAttributeSync returns, and the next call can cancel it.
                override fun onSubscribe(d: Disposable) {
                    forceAttributeDisposable = d
                }

                override fun onNext(t: Long) {
                    // the sync runs once the timer completes
                }

                override fun onError(e: Throwable) {
                    // ignore
                }

                // Runs only if the timer finishes. If the next forceAttributeSync disposes it
                // first, this never runs and the sync is left to that newer timer.
                override fun onComplete() {
                    pulsateUserManager.forceAttributeSync()
                }
            })
    }

    /**
     * The page number and the nullable listener go to the feed manager unchanged. The result comes
     * back through the listener, not as a return value.
     */
    override fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        log("PulsateManager - getFeed(page = $page, listener = $listener)")
        pulsateFeedManager.getFeed(page, listener)
    }

    /**
     * Each getter returns the constructor's instance typed as its public interface, so repeated
     * calls give the same object.
     */
    override fun getIPulsateFcmManager(): IPulsateFcmManager {
        log("PulsateManager - getPulsateFcmManager() -$pulsateFcmManager")

        return pulsateFcmManager
    }

    override fun getIPulsateFeedManager(): IPulsateFeedManager {
        log("PulsateManager - getPulsateFeedManager() - $pulsateFeedManager")

        return pulsateFeedManager
    }

    override fun getIPulsateInAppManager(): IPulsateInAppManager {
        log("PulsateManager - getPulsateInAppManager() - $pulsateInAppManager")

        return pulsateInAppManager
    }

    override fun getIPulsateLocationManager(): IPulsateLocationManager {
        log("PulsateManager - getPulsateLocationManager() - $pulsateLocationManager")

        return pulsateLocationManager
    }

    override fun getIPulsateSessionManager(): IPulsateSessionManager {
        log("PulsateManager - getPulsateSessionManager() - $pulsateSessionManager")

        return pulsateSessionManager
    }

    override fun getIPulsateUserManager(): IPulsateUserManager {
        log("PulsateManager - getPulsateUserManager() - $pulsateUserManager")

        return pulsateUserManager
    }

    override fun getLastKnownLocation(listener: IPulsateValueListener<Location>?) {
        log("PulsateManager - getLastKnownLocation(listener = $listener)")

        pulsateLocationManager.getLastKnownLocation(listener)
    }

    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy?>?) {
        log("PulsateManager - getPrivacy(listener = $listener)")

        pulsateUserManager.getPrivacy(listener)
    }

    override fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int>?) {
        log("PulsateManager - getSmallInAppNotificationDuration(listener = $listener)")

        pulsateInAppManager.getSmallInAppNotificationDuration(listener)
    }

    /**
     * The destination Int is passed through unchanged to the feed manager.
     */
    override fun handleFeedClick(pulsateFeedItem: PulsateFeedItem, destination: Int) {
        log("PulsateManager - handleFeedClick(pulsateInboxItem = $pulsateFeedItem, destination = $destination)")

        pulsateFeedManager.handleFeedClick(pulsateFeedItem, destination)
    }

    override fun incrementCounter(counterName: String, value: Int) {
        log("PulsateManager - incrementCounter(counterName = $counterName, value = $value)")

        pulsateUserManager.incrementCounter(counterName, value)
    }

    override fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isInAppNotificationEnabled(listener = $listener)")

        pulsateInAppManager.isInAppNotificationEnabled(listener)
    }

    override fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isLocationUpdatesEnabled(listener = $listener)")

        pulsateLocationManager.isLocationUpdatesEnabled(listener)
    }

    override fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isLocationWithBeaconEvents(listener = $listener)")

        pulsateLocationManager.isLocationWithBeaconEvents(listener)
    }

    override fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isNewThreadButtonEnabled(listener = $listener)")

        pulsateFeedManager.isNewThreadButtonEnabled(listener)
    }

    override fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isPushNotificationEnabled(listener = $listener)")

        pulsateFcmManager.isPushNotificationEnabled(listener)
    }

    override fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isUseInitialsEnabled(listener = $listener)")

        pulsateFeedManager.isUseInitialsEnabled(listener)
    }

    override fun isUserAuthorized(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isUserAuthorized(listener = $listener)")

        pulsateFeedManager.isUserAuthorized(listener)
    }

    /**
     * This method has no override modifier, so it is not part of IPulsateManager. It asks only the
     * location and session managers to log their state.
     */
    fun logPulsateState() {
        log("PulsateManager - logPulsateState()")

        pulsateLocationManager.logCurrentState()
        pulsateSessionManager.logCurrentState()
    }

    /**
     * Logout goes through the session manager, the same one that starts sessions in
     * startPulsateSession and startPulsateSessionForAlias.
     */
    override fun logoutCurrentAlias(requestListener: IPulsateRequestListener?) {
        log("PulsateManager - logoutCurrentAlias(requestListener = $requestListener)")

        pulsateSessionManager.logoutCurrentAlias(requestListener)
    }

    /**
     * Returns the FCM manager's Boolean unchanged and accepts a null message, which is forwarded
     * as null.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean {
        log("PulsateManager - onMessageReceived(remoteMessage = $remoteMessage)")

        return pulsateFcmManager.onMessageReceived(remoteMessage)
    }

    /**
     * The token goes to the FCM manager unchanged.
     */
    override fun onNewToken(token: String) {
        log("PulsateManager - onNewToken(token = $token)")

        pulsateFcmManager.onNewToken(token)
    }

    override fun sendLocationWithBeaconEvents(enabled: Boolean) {
        log("PulsateManager - sendLocationWithBeaconEvents(enabled = $enabled)")

        pulsateLocationManager.sendLocationWithBeaconEvents(enabled)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun setAuthorizationData(authData: PulsateAuthData) {
        log("PulsateManager - setAuthorizationData(authData = $authData)")

        pulsateSessionManager.setAuthorizationData(authData)
    }

    /**
     * The badge listener is registered on the FCM manager, not on the feed manager.
     */
    override fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?) {
        log("PulsateManager - setUnreadCountUpdateListener(listener = $listener)")

        pulsateFcmManager.setBadgeUpdateListener(listener)
    }

    override fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateManager - setGeofenceListener(listener = $listener)")

        pulsateLocationManager.setGeofenceListener(listener)
    }

    override fun setInAppNotificationEnabled(enabled: Boolean) {
        log("PulsateManager - setInAppNotificationEnabled(enabled = $enabled)")

        pulsateInAppManager.setInAppNotificationEnabled(enabled)
    }

    override fun setLocationUpdatesEnabled(enabled: Boolean) {
        log("PulsateManager - setLocationUpdatesEnabled(enabled = $enabled)")

        pulsateLocationManager.setLocationUpdatesEnabled(enabled)
    }

    override fun setNewThreadButtonEnabled(enabled: Boolean) {
        log("PulsateManager - setNewThreadButtonEnabled(enabled = $enabled)")

        pulsateFeedManager.setNewThreadButtonEnabled(enabled)
    }

    override fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        log("PulsateManager - setOnInboxRightButtonClickListener(listener = $listener)")

        pulsateFeedManager.setOnInboxRightButtonClickListener(listener)
    }

    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateManager - setPrivacy(privacy = $privacy)")

        pulsateUserManager.setPrivacy(privacy)
    }

    /**
     * Only stores the listener in mPulsateErrorListener. Unlike the other setters it writes no log
     * line and calls no sub-manager.
     */
    override fun setPulsateErrorListener(listener: IPulsateErrorListener) {
        mPulsateErrorListener = listener
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        log("PulsateManager - setPushNotificationEnabled(enabled = $enabled)")

        pulsateFcmManager.setPushNotificationEnabled(enabled)
    }

    /**
     * The seconds value is forwarded without validation; getSmallInAppNotificationDuration reads
     * it back through the in-app manager.
     */
    override fun setSmallInAppNotificationDuration(seconds: Int) {
        log("PulsateManager - setSmallInAppNotificationDuration(seconds = $seconds)")

        pulsateInAppManager.setSmallInAppNotificationDuration(seconds)
    }

    override fun setUserAuthorized(authorized: Boolean) {
        log("PulsateManager - setUserAuthorized(authorized = $authorized)")

        pulsateFeedManager.setUserAuthorized(authorized)
    }

    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        log("PulsateManager - setUserUnauthorizedListener(listener = $listener)")

        pulsateFeedManager.setUserUnauthorizedListener(listener)
    }

    override fun showFeed() {
        log("PulsateManager - showFeed()")

        pulsateFeedManager.showFeed()
    }

    /**
     * The show flag is passed to the in-app manager but left out of the log text.
     */
    override fun showLastInAppNotification(show: Boolean) {
        log("PulsateManager - showLastInAppNotification()")

        pulsateInAppManager.showLastInAppNotification(show)
    }

    override fun showLastUnauthorizedMessage() {
        log("PulsateManager - showLastUnauthorizedMessage()")

        pulsateFeedManager.showLastUnauthorizedMessage()
    }

    /**
     * This is not an interface override. It starts only the location manager; sessions begin
     * separately through startPulsateSession or startPulsateSessionForAlias.
     */
    fun start() {
        log("PulsateManager - start()")

        pulsateLocationManager.start()
    }

    override fun startPulsateSession(requestListener: IPulsateRequestListener?) {
        log("PulsateManager - startPulsateSession(requestListener = $requestListener)")

        pulsateSessionManager.startPulsateSession(requestListener)
    }

    /**
     * Same as startPulsateSession, but the alias is forwarded to the session manager as given.
     */
    override fun startPulsateSessionForAlias(
        alias: String, requestListener: IPulsateRequestListener?
    ) {
        log("PulsateManager - startPulsateSessionForAlias(alias = $alias, requestListener = $requestListener)")

        pulsateSessionManager.startPulsateSessionForAlias(alias, requestListener)
    }

    /**
     * Age is taken as a String and forwarded without parsing.
     */
    override fun updateAge(age: String) {
        log("PulsateManager - updateAge(age = $age)")

        pulsateUserManager.updateAge(age)
    }

    override fun updateEmail(email: String) {
        log("PulsateManager - updateEmail(email = $email)")

        pulsateUserManager.updateEmail(email)
    }

    override fun updateFirstName(firstName: String) {
        log("PulsateManager - updateFirstName(firstName = $firstName)")

        pulsateUserManager.updateFirstName(firstName)
    }

    /**
     * The gender comes in as a PulsateGender value, so callers choose from its fixed set rather
     * than passing free text.
     */
    override fun updateGender(gender: PulsateGender) {
        log("PulsateManager - updateGender(gender = $gender)")

        pulsateUserManager.updateGender(gender)
    }

    override fun updateLastName(lastName: String) {
        log("PulsateManager - updateLastName(lastName = $lastName)")

        pulsateUserManager.updateLastName(lastName)
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateManager - updatePhoneNumber(phoneNumber = $phoneNumber)")

        pulsateUserManager.updatePhoneNumber(phoneNumber)
    }

    /**
     * This sets what isUseInitialsEnabled later reports, since both go through the feed manager.
     */
    override fun useInitialsForUserAvatar(useInitials: Boolean) {
        log("PulsateManager - useInitialsForUserAvatar(useInitials = $useInitials)")

        pulsateFeedManager.useInitialsForUserAvatar(useInitials)
    }
}
