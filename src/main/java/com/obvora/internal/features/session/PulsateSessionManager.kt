/*
 * Turns the public session calls (set authorization data, start a session, start for an alias, log
 * out) and the app-start lifecycle event into coroutines on mScope with mHandler, each waiting on
 * PulsateManagerCoroutineHelper for the server step. Every result comes back as a PulsateResource,
 * which a handle method maps onto the caller's optional listener and onto a PulsateSessionEvent
 * sent through PulsateLifecycleManager. Session events this listener receives go to
 * handleSessionEvent, which stores the time of a successful start in settings. Logout runs in a
 * fixed order: clear the session-start flag, end the session, then log out the current user.
 */
package com.obvora.internal.features.session

import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper
import com.obvora.internal.util.PulsateUtils
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.launch

class PulsateSessionManager(
    private val pulsateSessionManagerPrivate: PulsateSessionManagerPrivate,
    private val pulsateManagerCoroutineHelper: PulsateManagerCoroutineHelper,
    private val pulsateLifecycleManager: PulsateLifecycleManager,
    private val pulsateUtils: PulsateUtils,
    private val pulsateUserUseCases: PulsateUserUseCases,
    private val pulsateSettingsUseCases: PulsateSettingsUseCases,
) : PulsateLifecycleListener(), IPulsateSessionManager {

    init {
        log("PulsateSessionManager - init")
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        when (event) {
            is PulsateAppEvent.OnAppStart -> mScope.launch(mHandler) {
                val result = pulsateManagerCoroutineHelper.awaitSessionStart(false)
                handleSessionStartResource(result, null, false)
            }

            else -> {

            }
        }
    }

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event)
    }

    fun logCurrentState() {
        log("PulsateSessionManager - logCurrentState()")
        pulsateSessionManagerPrivate.logCurrentState()
    }

    /**
     * Unlike the other entry points, this calls the private manager directly and on the caller's
     * thread, not through the coroutine helper or mScope.
     */
    fun start(aliasChanged: Boolean) = pulsateSessionManagerPrivate.start(aliasChanged, 0)

    @Throws(NoSuchAlgorithmException::class)
    override fun setAuthorizationData(authData: PulsateAuthData) {
        log("PulsateSessionManager - setAuthorizationData(authData = $authData)")

        // The returned token is not kept. If this throws NoSuchAlgorithmException, the exception
        // reaches the caller and saveAuthData is never run, so the app ID and key stay unsaved.
        pulsateUtils.getApiAccessToken(authData)

        saveAuthData(authData)
    }

    override fun startPulsateSession(requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - startPulsateSession(requestListener = $requestListener)")

        // Passes an empty alias, so aliasChanged is true whenever the stored alias is non-empty.
        startPulsateSessionForAlias("", requestListener)
    }

    override fun startPulsateSessionForAlias(alias: String, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - startPulsateSessionForAlias(alias = $alias, requestListener = $requestListener)")
        mScope.launch(mHandler) {
            val currentUser = pulsateUserUseCases.getActiveUserAlias()
            // Must be computed before setActiveUserAlias overwrites the stored alias. For example,
            // stored "anna" with requested "ben" gives true, while asking for "anna" again gives
            // false and the start is not treated as a user switch.
            val aliasChanged = currentUser.alias != alias

            pulsateUserUseCases.setActiveUserAlias(alias)

            // The session-start flag is set to true before the start request. logoutCurrentAlias
            // sets it back to false.
            pulsateSettingsUseCases.updateSettings(PulsateSettingsField.UPDATE_SESSION_START, true.toString())

            val result = pulsateManagerCoroutineHelper.awaitSessionStart(aliasChanged)
            handleSessionStartResource(result, requestListener, aliasChanged)
        }
    }

    override fun logoutCurrentAlias(requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - logoutCurrentAlias(requestListener = $requestListener)")

        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(
                PulsateSettingsField.UPDATE_SESSION_START,
                false.toString()
            )

            // Ending the session is awaited before logout begins, so the server sees the end
            // before the user logout.
            val result = pulsateManagerCoroutineHelper.awaitEndSession()
            handleEndSessionResource(result, requestListener)
            // logoutPulsate launches its own coroutine and runs whatever the end-session result
            // was. After an end-session error, the listener can therefore get onError from that
            // step and then the logout result as well.
            logoutPulsate(requestListener)
        }
    }

    private fun saveAuthData(authData: PulsateAuthData) {
        log("PulsateSessionManager - saveAuthData(authData = $authData)")
        // Runs in a separate coroutine, so setAuthorizationData returns before the app ID and key
        // are written to settings.
        mScope.launch(mHandler) {
            pulsateSettingsUseCases.updateSettings(PulsateSettingsField.UPDATE_APP_ID, authData.mAppId)
            pulsateSettingsUseCases.updateSettings(PulsateSettingsField.UPDATE_APP_KEY, authData.mAppKey)
        }
    }

    private fun logoutPulsate(requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - logoutPulsate(requestListener = $requestListener)")
        mScope.launch(mHandler) {
            val result = pulsateManagerCoroutineHelper.awaitLogoutCurrentUser()
            handleLogoutResource(result, requestListener)
        }
    }

    /**
     * Each outcome calls the listener first and then broadcasts the matching session event. A
     * failed start still sends OnPulsateSessionStart, with success false and no data, so listeners
     * can tell a failure apart from a missing event.
     */
    private fun handleSessionStartResource(
        result: PulsateResource<PulsateStartAndGetData>,
        requestListener: IPulsateRequestListener?,
        aliasChanged: Boolean,
    ) {
        log("PulsateSessionManager - handleSessionStartResource(resource = $result, requestListener = $requestListener, aliasChanged = $aliasChanged)")
        when (result) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleSessionStartResource() - Success")
                requestListener?.onSuccess()
                pulsateLifecycleManager.onPulsateSessionEvent(
                    PulsateSessionEvent.OnPulsateSessionStart(
                        true,
                        aliasChanged,
                        result.data
                    ),
                )
            }

            is PulsateResource.Blocked -> {
                log("PulsateSessionManager - handleSessionStartResource() - Blocked")
                // A blocked start is reported to the caller as success. Lifecycle listeners get
                // OnPulsateSessionBlock instead of a start event.
                requestListener?.onSuccess()
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionBlock)
            }

            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleSessionStartResource() - Error - ${result.error}")
                // The error is nullable, so the stack trace is printed only when one is present.
                // The listener may receive null from onError.
                result.error?.printStackTrace()
                requestListener?.onError(result.error)
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionStart(false, aliasChanged, null))
            }
        }
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateSessionManager - handleSessionEvent()")
        when (event) {
            PulsateSessionEvent.OnDefault -> {}

            is PulsateSessionEvent.OnPulsateSessionBlock -> {}
            is PulsateSessionEvent.OnPulsateSessionEnd -> {}
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // Only a successful start records a timestamp. Failed, blocked, ended and logout
                // events leave the settings unchanged.
                if (event.success) {
                    mScope.launch(mHandler) {
                        // Stores the current epoch milliseconds as a decimal string, for example
                        // 1700000000000 becomes "1700000000000", because updateSettings takes
                        // string values.
                        pulsateSettingsUseCases.updateSettings(PulsateSettingsField.UPDATE_LAST_SESSION_START, "" + System.currentTimeMillis())
                    }
                }
            }
            is PulsateSessionEvent.OnPulsateLogout -> {}
        }
    }

    /**
     * Only Success and Error reach the listener and the lifecycle manager. A Blocked or any other
     * result is dropped silently, with neither a callback nor an event.
     */
    private fun handleLogoutResource(resource: PulsateResource<Boolean>, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - handleLogoutResource(resource = $resource, requestListener = $requestListener)")
        when (resource) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleLogoutResource() - PulsateResource.Success")
                requestListener?.onSuccess()
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateLogout(true))
            }

            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleLogoutResource() - PulsateResource.Error - ${resource.error}")
                resource.error?.printStackTrace()
                requestListener?.onError(resource.error)
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateLogout(false))
            }

            is PulsateResource.Blocked -> {
            }

            else -> {
            }
        }
    }

    private fun handleEndSessionResource(resource: PulsateResource<Boolean>, requestListener: IPulsateRequestListener?) {
        log("PulsateSessionManager - handleEndSessionResource(resource = $resource, requestListener = $requestListener)")
        when (resource) {
            is PulsateResource.Success -> {
                log("PulsateSessionManager - handleEndSessionResource() - PulsateResource.Success")
                // A successful end of session does not call onSuccess. During logoutCurrentAlias,
                // the caller hears success only from the logout step that follows.
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd(true))
            }

            is PulsateResource.Error -> {
                log("PulsateSessionManager - handleEndSessionResource() - PulsateResource.Error - ${resource.error}")
                resource.error?.printStackTrace()
                requestListener?.onError(resource.error)
                // The end-session failure is still broadcast, and logoutCurrentAlias goes on to
                // the logout step afterwards.
                pulsateLifecycleManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd(false))
            }

            is PulsateResource.Blocked -> {
            }

            else -> {
            }
        }
    }

    /**
     * All messages go through PulsateDebugLogger under the session-manager flag and tag, so
     * whether they are shown depends on that logger's settings.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_SESSION_MANAGER, PulsateLogTag.PULSATE_SESSION_MANAGER, message)
    }
}
