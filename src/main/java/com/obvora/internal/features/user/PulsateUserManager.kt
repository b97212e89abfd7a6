/*
 * Takes user attributes, counters, profile fields and custom or revenue events from the host app,
 * and routes them either into local storage through PulsateUserUseCases or straight to the network
 * through PulsateDataManager. Attribute and counter calls become queued rows written by
 * insertUserUpdates. Those rows go out only when sendUpdateUserRequest runs, which happens on an
 * alias change, on logout or on forceAttributeSync. Profile fields are written directly with
 * updateUserData, and a successful session start copies push opt-out and avatar the same way.
 * Events are sent at once, and each in-app notification they emit is shown by PulsateInAppManager;
 * failures go to the New Relic manager from PulsateProvider's DI.
 */
package com.obvora.internal.features.user

import kotlinx.coroutines.rx3.await

import android.app.Application

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Of the lifecycle callbacks, only session events are acted on. Most public methods log and return
 * at once, doing their storage or network work in coroutines launched on mScope with mHandler, so
 * callers never block and get no completion signal.
 */
class PulsateUserManager(val application: Application,
                          val pulsateInAppManager: PulsateInAppManager,
                          val pulsateDataManager: PulsateDataManager,
                          private val pulsateUserUseCases: PulsateUserUseCases
    ) : PulsateLifecycleListener(), IPulsateUserManager {

    /**
     * Runs the flush bodies one at a time. A second sendUpdateUserRequest waits for the first to
     * finish, then reads the pending actions and updates again before it decides whether to call
     * updateUser.
     */
    private val mutex = Mutex()

    init {
        log("PulsateUserManager - init")
    }

    /**
     * Queues an "update" row tagged "String". Nothing reaches the server until a flush runs.
     */
    override fun createAttribute(attributeName: String, attributeValueString: String) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, " +
                "attributeValueString = $attributeValueString)")
        updateProperty("update",
            attributeName, attributeValueString, "String")
    }

    override fun createAttribute(attributeName: String, attributeValueInt: Int) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, " +
                "attributeValueInt = $attributeValueInt)")
        updateProperty("update",
            attributeName, attributeValueInt.toString(), "Integer")
    }

    /**
     * The value is stored with Float.toString, so 1.5f is stored as "1.5" and 3f as "3.0".
     */
    override fun createAttribute(attributeName: String, attributeValueFloat: Float) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, " +
                "attributeValueFloat = $attributeValueFloat)")
        updateProperty("update",
            attributeName, attributeValueFloat.toString(), "Float")
    }

    override fun createAttribute(attributeName: String, attributeValueBool: Boolean) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, " +
                "attributeValueBool = $attributeValueBool)")
        updateProperty(
            "update",
            attributeName,
            attributeValueBool.toString(),
            "Boolean"
        )
    }

    /**
     * Date.toString gives the fixed English pattern of java.util.Date in the device's default time
     * zone, not epoch milliseconds. The stored text therefore depends on that time zone.
     */
    override fun createAttribute(attributeName: String, attributeValueDate: Date) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, " +
                "attributeValueDate = $attributeValueDate)")
        updateProperty("update",
            attributeName, attributeValueDate.toString(), "Date")
    }

    /**
     * createEvent and createEvents use this wrapper. The revenue methods call sendCustomEvents
     * directly, and the send happens when the result is subscribed.
     */
    private fun handleCreateEvent(
        customEvents: List<PulsateCustomEvent>
    ): Observable<PulsateInAppNotification> {
        log("PulsateUserManager - handleCreateEvent(customEvents = $customEvents)")
        return pulsateDataManager.sendCustomEvents(customEvents)
    }

    /**
     * Activity, app and fragment events are ignored. These empty overrides exist only to satisfy
     * PulsateLifecycleListener.
     */
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}

    override fun onPulsateAppEvent(event: PulsateAppEvent) {}

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateUserManager - handleSessionEvent()")
        // Block, end and any other session event do nothing. Only start and logout have effects.
        when (event) {
            is PulsateSessionEvent.OnPulsateSessionBlock -> return
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // A changed alias triggers a flush of queued attributes and counters. It runs
                // whether or not the start succeeded.
                if (event.aliasChanged) sendUpdateUserRequest()
                // Push and avatar are copied only when the start succeeded and returned data.
                if (event.success && event.pulsateStartAndGetData != null) handleStartPulsateSessionEvent(
                    event.pulsateStartAndGetData!!
                )
            }
            is PulsateSessionEvent.OnPulsateSessionEnd -> return
            is PulsateSessionEvent.OnPulsateLogout -> {
                // On logout, queued changes are flushed, and then the active alias is set to an
                // empty string in a separate coroutine.
                sendUpdateUserRequest()
                mScope.launch(mHandler) { pulsateUserUseCases.setActiveUserAlias("") }
            }
            else -> return
        }
    }

    private fun handleStartPulsateSessionEvent(
        data: PulsateStartAndGetData
    ) {
        log("PulsateUserManager - handleStartPulsateSessionEvent()")
        // The push flag is inverted from the server's opt-out. optedOutOfPush = true stores
        // "false", and false stores "true". The avatar URL is stored as received.
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_PUSH,
                if (!data.optedOutOfPush) "true" else "false"
            )

            pulsateUserUseCases.updateUserData(
                PulsateUserField.UPDATE_AVATAR, data.userAvatarUrl
            )
        }
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_USER_MANAGER,
            PulsateLogTag.PULSATE_USER_MANAGER,
            message
        )
    }

    /**
     * Does nothing when both the pending action list and the pending update list are empty.
     * Otherwise it waits for updateUser to complete. Errors are reported and swallowed, so the
     * coroutine never fails, and this method does not clear the lists itself.
     */
    private fun sendUpdateUserRequest() {
        mScope.launch(mHandler) {
            mutex.withLock {
                val userActions = pulsateUserUseCases.getUserActions()
                val userUpdates = pulsateUserUseCases.getUserUpdates()
                if (userActions.isEmpty() && userUpdates.isEmpty()) return@withLock
                try {
                    // ignoreElements drops any emitted values, so await returns only once the
                    // update stream completes, or throws its error.
                    pulsateDataManager.updateUser().ignoreElements().await()
                } catch (t: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(t)
                }
            }
        }
    }

    /**
     * Shared by the attribute and counter methods. updateType is "update", "increment" or
     * "decrement", and valueType is the tag that goes with the stringified value.
     */
    private fun updateProperty(
        updateType: String,
        propertyName: String,
        propertyValue: String,
        valueType: String
    ) {
        log("PulsateUserManager - updateProperty(updateType = $updateType, " +
                "propertyName = $propertyName, propertyValue = $propertyValue, " +
                "valueType = $valueType)")
        // An empty type or name stores nothing. An empty value is still stored.
        if (updateType.isEmpty() || propertyName.isEmpty()) return
        mScope.launch(mHandler) {
            // The argument order here differs from this method's parameters: the name comes first,
            // then the type.
            pulsateUserUseCases.insertUserUpdates(
                propertyName, updateType, propertyValue, valueType
            )
        }
    }

    override fun createEvent(event: String) {
        log("PulsateUserManager - createEvent(event = $event)")
        // An empty event name is logged and dropped without any network call.
        if (event.isEmpty()) {
            log("PulsateUserManager - createEvent() - event.isEmpty()")
            return
        }
        // The timestamp is whole Unix seconds as a string, cut down by integer division. For
        // example, 1,700,000,000,999 ms becomes "1700000000".
        val customEvents = mutableListOf<PulsateCustomEvent>()
        customEvents.add(
            PulsateCustomEvent(
                event, (System.currentTimeMillis() / 1000).toString()
            )
        )
        // The Disposable is not kept, so the send can't be cancelled from here. Every emitted
        // notification is shown, and an error is only reported.
        handleCreateEvent(customEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(inAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(
                    inAppNotification
                )
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application)
                    .pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })
    }

    override fun createEvents(events: List<String>) {
        log("PulsateUserManager - createEvents(events = $events)")
        // Only an empty list is rejected. Unlike createEvent, empty names inside the list are sent
        // as they are.
        if (events.isEmpty()) {
            log("PulsateUserManager - createEvents() - events.isEmpty()")
            return
        }
        val customEvents = mutableListOf<PulsateCustomEvent>()
        // All names go in one request. The timestamp is read again on each pass, so entries can
        // differ by one second if the loop crosses a second boundary.
        for (event in events) {
            customEvents.add(
                PulsateCustomEvent(
                    event, (System.currentTimeMillis() / 1000).toString()
                )
            )
        }

        handleCreateEvent(customEvents).subscribe(object : Observer<PulsateInAppNotification> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(inAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(
                    inAppNotification
                )
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application)
                    .pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })
    }

    /**
     * There is no empty-name check here. Amount and currency symbol are passed through unchanged
     * next to the seconds timestamp.
     */
    override fun createRevenueEvent(event: PulsateRevenueEvent) {
        log("PulsateUserManager - createRevenueEvent(event = $event)")
        val customEvents = mutableListOf<PulsateCustomEvent>()
        customEvents.add(
            PulsateCustomEvent(
                event.mEventName,
                event.mAmount,
                event.mCurrency.mCurrencySymbol,
                (System.currentTimeMillis() / 1000).toString()
            )
        )
        pulsateDataManager.sendCustomEvents(customEvents)
            .subscribe(object : Observer<PulsateInAppNotification> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(pulsateInAppNotification: PulsateInAppNotification) {
                    pulsateInAppManager.showInAppMessageFromEvent(
                        pulsateInAppNotification
                    )
                }
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {}
            })
    }

    override fun createRevenueEvents(events: List<PulsateRevenueEvent>) {
        log("PulsateUserManager - createRevenueEvents(events = $events)")
        if (events.isEmpty()) {
            log("PulsateUserManager - createRevenueEvents() - events.isEmpty()")
            return
        }
        // Like createEvents, all revenue entries go in one request, and each entry's timestamp is
        // taken at the moment it is built.
        val customEvents = mutableListOf<PulsateCustomEvent>()
        for (event in events) {
            customEvents.add(
                PulsateCustomEvent(
                    event.mEventName,
                    event.mAmount,
                    event.mCurrency.mCurrencySymbol,
                    (System.currentTimeMillis() / 1000).toString()
                )
            )
        }

        pulsateDataManager.sendCustomEvents(customEvents)
            .subscribe(object : Observer<PulsateInAppNotification> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(pulsateInAppNotification: PulsateInAppNotification) {
                    pulsateInAppManager.showInAppMessageFromEvent(
                        pulsateInAppNotification
                    )
                }
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The value is not checked. A zero or negative value is queued unchanged under "decrement".
     */
    override fun decrementCounter(counterName: String, value: Int) {
        log(
            "PulsateUserManager - decrementCounter(counterName = $counterName, value = $value)"
        )
        // This check repeats the one in updateProperty, but it logs an error message that names
        // the method.
        if (counterName.isEmpty()) {
            log("PulsateUserManager - decrementCounter() - error - counterName.isEmpty()")
            return
        }
        updateProperty(
            "decrement",
            counterName,
            value.toString(),
            "Integer"
        )
    }

    /**
     * Same flush as on logout. It makes no request when nothing is queued.
     */
    override fun forceAttributeSync() {
        log("PulsateUserManager - forceAttributeSync()")
        sendUpdateUserRequest()
    }

    /**
     * Reads the locally stored flag rather than asking the server: true maps to SUBSCRIBE, false
     * to UNSUBSCRIBE. The listener may be null, and any exception from reading goes to onError.
     */
    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy?>?) {
        log("PulsateUserManager - getPrivacy(listener = $listener)")
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData()
                val privacy = if (userData.privacy) PulsatePrivacy.SUBSCRIBE else PulsatePrivacy.UNSUBSCRIBE
                listener?.onSuccess(privacy)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        }
    }

    override fun incrementCounter(counterName: String, value: Int) {
        log(
            "PulsateUserManager - incrementCounter(counterName = $counterName, value = $value)"
        )
        if (counterName.isEmpty()) {
            log("PulsateUserManager - incrementCounter() - error - counterName.isEmpty()")
            return
        }
        updateProperty(
            "increment",
            counterName,
            value.toString(),
            "Integer"
        )
    }

    /**
     * The local value is written first and kept even if the server call fails; that failure is
     * only reported.
     */
    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateUserManager - setPrivacy(privacy = $privacy)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PRIVACY, privacy.value)
            // Unknown PulsatePrivacy variants fall back to "subscribe".
            pulsateDataManager.setPrivacy(when (privacy) {
                is PulsatePrivacy.SUBSCRIBE -> "subscribe"
                is PulsatePrivacy.UNSUBSCRIBE -> "unsubscribe"
                else -> "subscribe"
            }).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Any) {}
                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(e)
                }
                override fun onComplete() {}
            })
        }
    }

    /**
     * Profile setters write straight to user data without queueing or validation, so age is stored
     * as whatever text is passed.
     */
    override fun updateAge(age: String) {
        log("PulsateUserManager - updateAge(age = $age)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_AGE, age)
        }
    }

    override fun updateEmail(email: String) {
        log("PulsateUserManager - updateEmail(email = $email)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_EMAIL, email)
        }
    }

    override fun updateFirstName(firstName: String) {
        log("PulsateUserManager - updateFirstName(firstName = $firstName)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_FIRST_NAME, firstName)
        }
    }

    /**
     * The enum's value is stored, not its name.
     */
    override fun updateGender(gender: PulsateGender) {
        log("PulsateUserManager - updateGender(gender = $gender)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_GENDER, gender.value)
        }
    }

    override fun updateLastName(lastName: String) {
        log("PulsateUserManager - updateLastName(lastName = $lastName)")
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_LAST_NAME, lastName)
        }
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateUserManager - updatePhoneNumber(phoneNumber = $phoneNumber)")
        // A null default region means only numbers with a leading "+" and country code can parse.
        // Other input throws NumberParseException, which is reported, and nothing is stored.
        val phoneUtil = PhoneNumberUtil.getInstance()
        val number = try {
            phoneUtil.parse(phoneNumber, null)
        } catch (np: NumberParseException) {
            PulsateProvider.getDI(application).pulsateNewRelicManager().caughtException(np)
            null
        }
        // A number that parses but fails isValidNumber is dropped silently, with no report.
        if (number != null && phoneUtil.isValidNumber(number)) {
            // International format with spaces and dashes stripped
            val formattedPhoneNumber =
                phoneUtil.format(number, PhoneNumberFormat.INTERNATIONAL)
                    .replace(" ", "").replace("-", "")
            mScope.launch(mHandler) {
                pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PHONE_NUMBER, formattedPhoneNumber)
            }
        }
    }
}
