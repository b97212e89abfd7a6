/*
 * Provides a base fragment that ties each banking screen to the shared session: it sends requests
 * through SessionManager and NetworkService, receives results as Messages, maps error codes into
 * an ErrorStatusContainer and shows numbered dialogs. Logout, session timeout and app restart all
 * end in restartApplication, which clears web, cache and session state and then launches a start,
 * restart or login intent. When isHostReady returns true, work is parked as a code in
 * pendingAction or pendingNotification, and the next onResume runs it and clears it. The listener
 * id, loading message id, pending notification and error data are saved in onSaveInstanceState and
 * restored in onCreate.
 */
package com.banking.bankinglibrary.controller

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage

import androidx.appcompat.widget.k_2
import androidx.core.view.w0_2

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.XSellActivity
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment
import com.banking.bankinglibrary.activities.fragment.LoginFragment
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment
import com.banking.bankinglibrary.activities.fragment.ZelleFragment
import com.banking.bankinglibrary.meltatec.MeltaTecAction
import com.banking.bankinglibrary.meltatec.MeltaTecContext
import com.banking.bankinglibrary.components.AppRatingManager
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.helper.GliaService
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator
import com.banking.bankinglibrary.notifications.ns.NSCoordinator
import com.banking.bankinglibrary.services.LogoutService
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.BaseCommand
import com.banking.core.commands.MeltaTecCommand
import com.banking.core.commands.CacheManager
import com.banking.core.models.request.MeltaTecRequestBody
import com.banking.core.models.response.ErrorResponse
import com.meltatec.client.android.sdk.MeltaTecClient
import com.google.android.material.snackbar.Snackbar

import tracking.AnalyticsTracker
import app.core.AlertDialogFactory
import app.core.AppIdentity
import app.core.DeviceFeatures
import app.util.PreferenceStore
import app.core.QuickBalanceDeviceController
import common.SessionWatcher
import androidx.core.content.ContextCompat
import contracts.BackNavigationHost
import contracts.DialogEventListener
import meltatec.MeltaTecSession
import inflation.LayoutFactory
import vault.ServiceLocator
import session.SessionManager
import state.LogoutState
import app.deposit.ui.ThemeColors

import java.util.UUID

/**
 * Base for screens that take session callbacks (NetworkEventListener) and dialog callbacks
 * (DialogEventListener). Subclasses hook in through onPendingRetry, clearState, canShowErrorScreen
 * and the open error handlers.
 */
open class SessionFragment : Hilt_SessionFragment(), View.OnClickListener,
    NetworkEventListener, DialogEventListener {

    /**
     * Companion state is shared by every instance, so a code parked by one screen is run by
     * whichever SessionFragment resumes next.
     */
    companion object {

        /**
         * Deferred app-level action: 1001 runs onForceLogout and 1002 runs restartApplication on
         * the next onResume. It starts at 0, which passes onResume's "> -1" test, so the first
         * onResume takes the action branch and skips any pendingNotification.
         */
        var pendingAction = 0
        /**
         * Id of the dialog now shown, set in prepareDialog; -1 means none, so dismissCurrentDialog
         * has nothing to remove.
         */
        var currentDialogId = -1

        val isSessionActive: Boolean
            get() = SessionManager.getInstance().isLoggedIn

    }

    /**
     * Set from hostContext() in onCreate; used for intents and services before and after the view
     * exists.
     */
    lateinit var appContext: Context

    /**
     * Id under which this fragment is registered with SessionManager for request results; -1 means
     * none. It is saved across recreation, and onResume registers it again.
     */
    var currentListenerId: Long = -1

    /**
     * Shared factory whose single listener is pointed at the fragment that last resumed or
     * prepared a dialog.
     */
    val dialogFactory = AlertDialogFactory.getInstance()

    val quickBalanceController = QuickBalanceDeviceController.getInstance()

    /**
     * Holds the title, message and action ids of the next dialog built through the default branch
     * of buildDialog.
     */
    lateinit var errorStatus: ErrorStatusContainer

    /**
     * String id passed to the dialog factory as the loading text; set before messageHandler posts
     * its message.
     */
    var loadingMessageId = 0

    /**
     * Deferred notification: 1003 runs onPendingRetry and 1004 shows error dialog 103. onResume
     * resets it to -1.
     */
    var pendingNotification = 0

    /** The screen's step in its own flow; 0 is the start. */
    var state = 0

    lateinit var commandHelper: CacheManager

    /**
     * When set, restartApplication launches this instead of restartIntent or a fresh
     * LoginActivity.
     */
    var startIntent: Intent? = null

    /**
     * Built by handleSessionTimeout with the timeout extras; restartApplication uses it only when
     * startIntent is null.
     */
    var restartIntent: Intent? = null

    /**
     * The host cast once in onCreate; startActivity uses it for the resume flag and the fade
     * transition.
     */
    var hostActivity: IFSActivityController? = null

    /**
     * Handler() with no looper binds to the thread that builds the fragment. Any message, whatever
     * its what, calls onNetworkTimeout, so sendEmptyMessage(0) dismisses the current dialog and
     * shows dialog 102 built with loadingMessageId.
     */
    val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            onNetworkTimeout()
        }
    }

    override fun onClick(view: View) {}

    /** A view of this screen's layout (rootView), by id. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findView(id: Int): T = rootView.findViewById<View>(id) as T

    /**
     * In immersive mode the inflater is cloned for the activity and given a LayoutFactory, so the
     * caller's inflater is left unchanged; otherwise the same inflater is returned.
     */
    fun wrapLayoutInflater(factory: LayoutInflater): LayoutInflater {
        var newFactory = factory
        if (DeviceFeatures.isImmersiveMode()) {
            newFactory = factory.cloneInContext(activity)
            newFactory.factory = LayoutFactory()
        }

        return newFactory;
    }

    override fun onCreate(savedState: Bundle?) {

        var savedInstanceState = savedState

        // A bundle placed in the host intent under "myBundle" serves as the saved state, but only
        // when the system supplies none.
        if (hostIntent().getBundleExtra("myBundle") != null && savedInstanceState == null) {
            savedInstanceState = hostIntent().getBundleExtra("myBundle")
        }
        super.onCreate(savedInstanceState)

        appContext = hostContext()

        // Both -1 and -16777216 skip the k_2.S(…, 12) adjustment and are used as they are.
        var statusBarColor = ThemeColors.getPrimaryColor()
        if (statusBarColor != -1 && statusBarColor != -16777216)
            statusBarColor = k_2.S(statusBarColor, 12)

        // Clearing the translucent flag and requesting system bar backgrounds is what makes the
        // statusBarColor assignment take effect.
        hostWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        hostWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        hostWindow().statusBarColor = statusBarColor

        // A status bar of -1 gets the light flag so its icons use the dark variant and stay
        // visible.
        if (statusBarColor == -1)
            hostWindow().decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        if (DeviceFeatures.isImmersiveMode()) {
            hostWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        Utils.context = appContext


        // Restores the fields written by onSaveInstanceState. errorData is read only when that key
        // is present.
        if (savedInstanceState != null) {
            this.loadingMessageId = savedInstanceState.getInt("CurrentRequestId")
            this.currentListenerId = savedInstanceState.getLong("CurrentListenerId")
            pendingNotification = savedInstanceState.getInt("CurrentPendingNotification")
            if (savedInstanceState.containsKey("errorData"))
                errorStatus = savedInstanceState.getParcelable("errorData")!!
        } else {
            currentListenerId = -1
            this.loadingMessageId = 0
            errorStatus = ErrorStatusContainer()
        }

        // A safe cast, so a host that is not an IFSActivityController leaves hostActivity null
        // instead of throwing.
        hostActivity = activity as IFSActivityController?

        AnalyticsTracker.attach(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this screen's request listener so SessionManager no longer calls into a destroyed
        // fragment.
        SessionManager.getInstance().unregisterListener(currentListenerId)
        AnalyticsTracker.detach()
    }

    override fun onResume() {
        val sessionManager = SessionManager.getInstance()

        // 21112 is the listener id used while logging out
        if (sessionManager.listeners.containsKey(21112L)) {
            sessionManager.registerListener(21112L, this)
        }

        // Registering again attaches results of a request started before recreation or a pause to
        // this instance.
        if (currentListenerId != -1L)
            sessionManager.registerListener(currentListenerId, this)

        dialogFactory.listener = this

        // This cast throws if the host is not an IFSActivityController, so every subclass needs
        // such a host.
        val forcedLogout = (activity as IFSActivityController).forceLogout
        if (forcedLogout) {
            pendingAction = 1001
        }

        val isLoginFragment = this is LoginFragment
        val isZelleFragment = this is ZelleFragment
        val isSSOMachineLogin = this is SSOBrowserFragment

        if (isLoginFragment) {
            // A forced logout that lands on the login screen begins a new MeltaTec session under a
            // fresh random id before the login context is set.
            if (forcedLogout) {
                MeltaTecSession.startSession(UUID.randomUUID().toString())
            }
            MeltaTecSession.changeContext(MeltaTecContext.LOGIN.contextName)
        } else if (isZelleFragment) {
            MeltaTecSession.changeContext(MeltaTecContext.ZELLE.contextName)
        } else if (isSSOMachineLogin) {
            val ssoContext = (this as SSOBrowserFragment).meltaTecContextName()
            if (ssoContext != null) {
                MeltaTecSession.changeContext(ssoContext)
            }
        } else if (isSessionActive) {

            // While logged in, other screens move MeltaTec back to LANDING, but only if a context
            // is already set and it differs, so a null context is left as it is.
            if (MeltaTecSession.currentContext != null &&
                MeltaTecSession.currentContext != (MeltaTecContext.LANDING.contextName)
            ) {
                MeltaTecSession.changeContext(MeltaTecContext.LANDING.contextName)
            }

        }

        // Only one deferred code runs per resume: an action (1001 or 1002) wins over a
        // notification, and both are cleared afterwards. For example, pendingAction = -1 with
        // pendingNotification = 1004 shows dialog 103 if canShowErrorScreen allows it.
        if (pendingAction > -1) {
            when (pendingAction) {
                1002 -> {
                    restartApplication()
                }
                1001 -> {
                    onForceLogout()
                }
            }
        } else if (pendingNotification > -1) {
            when (pendingNotification) {

                1003 -> {
                    onPendingRetry()
                }
                1004 -> {
                    if (canShowErrorScreen()) {
                        displayDialog(103)
                    }
                }
            }
        }

        // Cleared even when no case matched, so a stale code never fires on a later resume.
        pendingNotification = -1
        pendingAction = -1

        super.onResume()
    }

    /**
     * Writes the four values onCreate reads back under the same keys.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        bundle.putInt("CurrentRequestId", loadingMessageId)
        bundle.putLong("CurrentListenerId", currentListenerId)
        bundle.putInt("CurrentPendingNotification", pendingNotification)
        bundle.putParcelable("errorData", errorStatus)
        super.onSaveInstanceState(bundle)
    }

    override fun onStop() {
        super.onStop()
        // When app ratings are enabled, leaving the screen closes any open rating dialog and
        // starts the pending rating task once; the flag is cleared before execute so a second
        // onStop does not start it again.
        if (androidx.activity.n_2.p(FISpecificConfiguration::class.java).appRatings.isEnabled) {
            val helper = AppRatingManager.getInstance(appContext)
            if (helper.dialog != null)
                helper.dialog!!.dismiss()
            if (helper.pendingRating) {
                helper.pendingRating = false
                helper.RatingTask().execute(*arrayOfNulls(0))
            }
        }
    }

    /**
     * When isHostReady is true, the timeout becomes pendingAction 1001 and onForceLogout runs on
     * resume. Otherwise, if a login, pre-login or forced logout is under way, a LoginActivity
     * intent carrying the timeout type goes to restartIntent and restartApplication launches it.
     * It returns true in every case.
     */
    final override fun handleSessionTimeout(timeOutType: Int): Boolean {
        if (isHostReady()) {
            pendingAction = 1001
        } else {
            if (SessionManager.getInstance().isLoggedIn || BaseLoginFragment.preLoginPending || PreferenceStore.getBoolean(
                    "FORCE_LOGOUT"
                )
            ) {
                restartIntent = Intent(appContext, LoginActivity::class.java)
                restartIntent!!.putExtra("timeout", true)
                restartIntent!!.putExtra("keyRestartGroup", true)
                restartIntent!!.putExtra("KEY_SESSION_TIMEOUT_TYPE", timeOutType)
                restartIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // With forceRedirect true, logout only starts LogoutService and resets the menu
                // selection; it shows no dialog and registers no 21112 listener before the
                // restart.
                if (isSessionActive) {
                    handleLogoutRedirect(forceRedirect = true, restartApp = true)
                }
                restartApplication()
            }
        }
        return true
    }

    /**
     * Sets resumedFromStop before launching, so the host can tell the next resume follows a launch
     * from this screen. Launches only while attached, and applies the fade pair after.
     */
    final override fun startActivity(intent: Intent) {

        if (hostActivity != null) {
            IFSActivityController.resumedFromStop = true
        }
        if (activity != null) {
            super.startActivity(intent)
        }

        if (hostActivity != null) {
            (this.hostActivity as IFSActivityController).overridePendingTransition(
                R.anim.activity_fade_in,
                R.anim.activity_fade_out
            )
        }
    }

    /**
     * Goes to XSellActivity only when cross-sell is on, the host is not in forced logout and no
     * restart is asked; otherwise it logs out. The call always passes restartApp = true, so a
     * non-forced redirect here always sets the logout loading text.
     */
    fun handleLogoutRedirect(forceRedirect: Boolean, restartApp: Boolean) {

        if (Utils.isXSellEnabled() && !(activity as IFSActivityController).forceLogout && !restartApp) {
            val intent = Intent(hostContext(), XSellActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("keyRestartGroup", true)
            startActivity(intent)
        } else {
            logout(forceRedirect, true)
        }
    }

    /**
     * Starts LogoutService and resets the saved menu selection. When forceRedirect is false it
     * also shows the loading dialog and listens under id 21112, the id onResume re-binds after
     * recreation.
     */
    fun logout(
        forceRedirect: Boolean,
        restartApp: Boolean
    ) {
        startHostService(Intent(appContext, LogoutService::class.java))

        PreferenceStore.putInt(R.drawable.icon_log, "currentSelectedMenuId")
        if (!forceRedirect) {
            if (restartApp)
                loadingMessageId = R.string.Loading_Logout_Message
            messageHandler.sendEmptyMessage(0)
            SessionManager.getInstance().registerListener(21112L, this)
        }
    }

    /**
     * Throws IllegalStateException when the fragment is detached or its host is another type.
     */
    fun getIFSActivity(): IFSActivityController {
        if (activity is IFSActivityController)
            return activity as IFSActivityController
        else
            throw IllegalStateException("base activity of fragment is not a instance of IFSActivityController")
    }

    /**
     * A voluntary logout: not forced and no restart, so cross-sell may be offered first.
     */
    open fun redirectToLogin() {
        handleLogoutRedirect(forceRedirect = false, restartApp = false)
    }

    /**
     * Reached through messageHandler; replaces any open dialog with dialog 102.
     */
    open fun onNetworkTimeout() {
        dismissCurrentDialog()
        displayDialog(102)
    }

    /**
     * Unhooks the factory listener before removing the dialog, and resets currentDialogId to -1.
     */
    override fun dismissCurrentDialog() {
        dialogFactory.listener = null
        removeDialog(currentDialogId)
        currentDialogId = -1
    }

    /**
     * Requires an attached activity; the first line throws through !! when it is detached.
     */
    open fun restartApplication() {

        val application = this.activity!!.application
        PreferenceStore.getBoolean("glia_init")

        if (application != null) {
            // On Android Q and later, sends the "stop foreground" action to GliaService as a
            // foreground-service start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val stopLiveEngage = Intent(application, GliaService::class.java)
                stopLiveEngage.action = "stop foreground"
                ContextCompat.startForegroundService(application, stopLiveEngage)
            }
        }

        Utils.setGliaActive(false)
        w0_2.x = false

        // Cookies and WebStorage data are wiped so no web session survives into the next login;
        // both steps run only while attached.
        if (activity != null) {
            val cookieSyncManager = CookieSyncManager.createInstance(activity)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieSyncManager.sync()
        }

        if (activity != null)
            WebStorage.getInstance().deleteAllData()

        SessionManager.getInstance().setSessionActive(false)
        Utils.setUserLoggedIn(false)

        CacheManager.clearCache()

        // If the host cannot act now, the restart is parked as 1002 and this method runs again on
        // resume. The session, cookie and cache clearing above and the analytics updates below run
        // both times.
        if (isHostReady()) {
            pendingAction = 1002
        } else {
            dismissCurrentDialog()
            quickBalanceController.reset()
            clearState()
            // Launch order: startIntent, then restartIntent (for example from
            // handleSessionTimeout), then a fresh LoginActivity with CLEAR_TOP and
            // keyRestartGroup.
            if (startIntent != null)
                startActivity(startIntent!!)
            else {
                if (restartIntent == null) {
                    val intent = Intent(appContext, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("keyRestartGroup", true)
                    startActivity(intent)
                } else
                    startActivity(restartIntent!!)
            }
            PreferenceStore.putIntNow(R.drawable.icon_log, "screenId")
        }

        // The analytics calls run whether or not the restart was deferred; the session id is set
        // to "" before it is passed to the tracker.
        AnalyticsTracker.onLogout(activity)
        AnalyticsTracker.setUserId(SessionManager.getInstance().userId)
        SessionManager.getInstance().sessionId = ""
        AnalyticsTracker.setSessionId(SessionManager.getInstance().sessionId)
        SessionManager.getInstance().meltaTecPaused = false
        AnalyticsTracker.setMeltaTecPaused(SessionManager.getInstance().meltaTecPaused)
    }

    override fun clearState() {}

    open fun onPendingRetry() {}

    /**
     * arg1 picks the route: 2002 retries, 2005 tears down the session and restarts only if it
     * counted as logged in before, and any other code goes to error mapping.
     */
    override fun dispatchMessage(msg: Message) {
        // The rest of the class does this for itself: handleResponseError builds a 2008 message
        // and dispatches it here.
        when (msg.arg1) {
            2002 -> retryAfterReset()
            2005 -> {
                // Read before cleanupSession so the restart decision uses the state from before
                // manager.clear() runs.
                val wasActive = isSessionActive
                cleanupSession()
                if (wasActive)
                    restartApplication()
            }
            else -> handleErrorMessage(msg)
        }
    }

    /**
     * Does nothing when the fragment has no view, since a Snackbar needs one to anchor to.
     */
    open fun showSnackbar(messageId: Int) {
        val message = getString(messageId)
        val rootView = view
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Records the id so dismissCurrentDialog can remove this dialog, and takes back the shared
     * factory listener. The keyboard is hidden so it does not cover the dialog.
     */
    override fun prepareDialog(id: Int, dialog: Dialog) {
        currentDialogId = id
        dialogFactory.listener = this
        hideKeyboard()
        dialog.setOnKeyListener(BackKeyListener())
    }

    /**
     * A logged-in back press asks for confirmation through dialog 101; without a session it goes
     * straight to restartApplication. It returns true either way, so the event is consumed.
     */
    override fun handleBackNavigation(): Boolean {
        if (isSessionActive)
            displayDialog(101)
        else
            restartApplication()
        return true
    }

    /** Back from a nested screen: the host's own back handling (pops its back stack, else closes). */
    open fun onBackPressed(): Boolean {
        activity?.onBackPressedDispatcher?.onBackPressed()
        return true
    }

    /**
     * Handles back only when the host implements BackNavigationHost. Returning false leaves any
     * other key, or back on other hosts, to the caller.
     */
    override fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && activity is BackNavigationHost) {
            // The logout prompt is skipped while a logout is already running, so a second prompt
            // cannot stack on it.
            if ((activity as BackNavigationHost).isLogoutPromptEnabled() && !LogoutState.isLoggingOut) {
                displayDialog(101)
                return true
            }
            // Login and check-image screens fall through to false and keep the default back
            // behaviour.
            if (this !is LoginFragment && this !is CheckImageDisplayFragment) {
                clearState()
                // Without a session, back leads to the pre-login screen
                if (!SessionManager.getInstance().isLoggedIn) {
                    val intent = PreLoginFragment.createLaunchIntent(appContext)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
                finishScreen()
                return true
            }
        }
        return false
    }

    /**
     * Ids 1005 and 1006 get fixed update dialogs. Every other id is built from errorStatus, and
     * the title resource wins when titleResId > 0, else the stored title string is used.
     */
    override fun buildDialog(id: Int): Dialog? {
        return if (id == 1005)
            createUpdateRequiredDialog()
        else if (id == 1006)
            createGeneralErrorDialog()
        else {
            dialogFactory.listener = this
            val title =
                if (errorStatus.titleResId > 0) Utils.getLocalizedString(errorStatus.titleResId) else errorStatus.title
            dialogFactory.createDialog(
                id,
                title,
                errorStatus.displayMessage(),
                loadingMessageId,
                errorStatus.primaryActionId,
                errorStatus.isTimeStampError,
                errorStatus.secondaryActionId,
                activity
            )
        }
    }

    /**
     * 101 is the logout confirmation: a live session goes to redirectToLogin, otherwise the app
     * restarts. On 103 both action ids are reset to -1 so the next error dialog starts without
     * them.
     */
    override fun onDialogAction(id: Int) {
        when (id) {
            101 -> {
                if (isSessionActive)
                    redirectToLogin()
                else
                    restartApplication()
            }
            103 -> {
                errorStatus.primaryActionId = -1
                errorStatus.secondaryActionId = -1
            }
        }
    }

    /**
     * When the host cannot act, the retry is parked as pendingNotification 1003 and onPendingRetry
     * runs on resume.
     */
    open fun handleReset(dismissDialog: Boolean) {
        if (dismissDialog)
            dismissCurrentDialog()
        if (isHostReady())
            pendingNotification = 1003
        else
            onPendingRetry()
    }

    open fun retryAfterReset() {
        handleReset(true)
    }

    /**
     * Fills errorStatus from msg.arg1 and then requests a dialog. A code with no case, or 2008
     * with an empty errorCode, changes nothing, so the title and message of the previous error are
     * shown again.
     */
    open fun handleErrorMessage(msg: Message) {

        when (msg.arg1) {

            2004, 2016, 2999 -> {
                errorStatus.message = Utils.getLocalizedString(R.string.Network_Error)
                errorStatus.titleResId = R.string.AlertTitle_BackendServerError
            }
            2007 -> {
                errorStatus.message = Utils.getLocalizedString(R.string.AlertMessage_NetworkErrorInternet)
                errorStatus.titleResId = R.string.AlertTitle_Sorry
            }
            2008 -> {
                // arg2 is the request type under which the error was stored, as
                // handleResponseError does with putError.
                val details = SessionManager.getInstance().getError(msg.arg2)
                if (details != null) {
                    if (isSessionExpired(details)) {
                        handleSessionTimeout(2)
                        return
                    } else {
                        if (!TextUtils.isEmpty(details.errorCode)) {
                            errorStatus.titleResId = R.string.AlertTitle_Sorry
                            val errorText = resolveErrorMessage(details.errorCode!!)
                            // The fixed codes are compared before the generic lookup, so for
                            // example the maintenance code shows MAINTENANCE_27119 even if an ER
                            // string exists for it.
                            if (details.errorCode == Utils.getLocalizedString(R.string.maintenance_message_error_code)) {
                                errorStatus.message = Utils.getLocalizedString(R.string.MAINTENANCE_27119)
                            } else if (details.errorCode == Utils.getLocalizedString(R.string.invalid_password_change_error) || details.errorCode == Utils.getLocalizedString(
                                    R.string.invalid_params_error
                                )
                            ) {
                                errorStatus.message =
                                    Utils.getLocalizedString(R.string.change_password_generic_error)
                            } else if (details.errorCode == Utils.getLocalizedString(R.string.invalid_time_stamp_error_code)) {
                                errorStatus.message = Utils.getLocalizedString(R.string.Invalid_time_stamp)
                                errorStatus.isTimeStampError = true
                            } else if (!TextUtils.isEmpty(errorText)) {
                                errorStatus.message = errorText
                                if (details.errorCode == Utils.getLocalizedString(R.string.app_update_error_code)) {
                                    errorStatus.errorCode = Utils.getLocalizedString(R.string.app_update_error_code)
                                } else if (details.errorCode == Utils.getLocalizedString(R.string.os_update_error_code)) {
                                    errorStatus.errorCode = Utils.getLocalizedString(R.string.os_update_error_code)
                                }
                            } else if (!details.errorType.equals(
                                    "USER_ERROR",
                                    ignoreCase = true
                                )
                            ) {
                                // A substring test: a server message is shown when the code
                                // appears anywhere in that resource string, so a code that is part
                                // of a longer listed code also matches.
                                if (Utils.getLocalizedString(R.string.system_error_with_server_msg)
                                        .contains(details.errorCode!!)
                                ) {
                                    errorStatus.message = details.errorMessage
                                } else {
                                    errorStatus.titleResId = R.string.AlertTitle_BackendServerError
                                    errorStatus.message = Utils.getLocalizedString(R.string.AlertMessage_BackendServerError)
                                }
                            } else {
                                errorStatus.message = details.errorMessage
                            }
                        }
                    }
                } else {
                    errorStatus.titleResId = R.string.AlertTitle_BackendServerError
                    errorStatus.message = Utils.getLocalizedString(R.string.AlertMessage_BackendServerError)
                }
            }
            2010 -> {
                errorStatus.message = Utils.getLocalizedString(R.string.AlertMessage_UnknownHostException)
                errorStatus.titleResId = R.string.AlertTitle_Sorry
            }
        }
        // Every branch ends here except 2008 with an expired session, which returns after
        // handleSessionTimeout, so no error dialog is requested after a timeout.
        handleError(errorStatus.titleResId, errorStatus.displayMessage())
    }

    /**
     * A 401 counts as an expired session unless its code is the invalid timestamp code or maps to
     * a message. For example, a 401 whose code resolves through resolveErrorMessage returns false
     * and is shown as an ordinary error.
     */
    open fun isSessionExpired(details: ErrorDataContainer?): Boolean {
        var isSessionExpiryFound =
            details != null && 401 == details.httpStatusCode
        isSessionExpiryFound =
            if (isSessionExpiryFound && ((!TextUtils.isEmpty(details!!.errorCode) && details.errorCode == resources.getString(
                    R.string.invalid_time_stamp_error_code
                )) || !TextUtils.isEmpty(
                    resolveErrorMessage(details.errorCode)
                ))
            ) {
                false
            } else isSessionExpiryFound
        return isSessionExpiryFound
    }

    /**
     * The localization label wins; otherwise a string resource named "ER" plus the code is looked
     * up, so code "30045" finds R.string.ER30045. It returns "" when neither exists or the
     * fragment is detached.
     */
    fun resolveErrorMessage(errorCode: String?): String {
        val localizedLabel = Utils.getLocalizationLabel(errorCode)
        if (localizedLabel == null) {
            val resourceId = if (activity != null)
                resources.getIdentifier("ER$errorCode", "string", activity!!.packageName)
            else
                0

            return if (resourceId != 0) getString(resourceId) else ""
        }
        return localizedLabel.string
    }

    /**
     * Returns true, meaning the launch is blocked, only for the two bill pay screen ids while the
     * shut-off switch is on; that case also shows an error dialog. Other screens return false.
     */
    override fun checkBillPayAvailability(intent: Intent): Boolean {
        val screenId = intent.getIntExtra("screenId", 0)
        var prepareIntent = true
        if (screenId == R.drawable.icon_billpay || screenId == R.drawable.icons_bil_72_tab) {
            val billPayConfig =
                androidx.sqlite.db.framework.d_2.t(BillPayConfiguration::class.java)
            if (billPayConfig.isShutOffSwitch) {
                showErrorDialog(R.string.AlertTitle_Sorry, Utils.getLocalizedString(R.string.AlertMessage_BillNotPresent))
            }
            prepareIntent = !billPayConfig.isShutOffSwitch
        }
        return !prepareIntent
    }

    /**
     * The parameter names are swapped relative to use: titleResource supplies the message text and
     * errorTitle the title.
     */
    fun showErrorMessage(titleResource: Int, errorTitle: Int) {
        showErrorDialog(errorTitle, Utils.getLocalizedString(titleResource))
    }

    fun createUpdateRequiredDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(Utils.getLocalizedString(R.string.ER30045))
            .setTitle(Utils.getLocalizedString(R.string.AlertTitle_Sorry))
            .setPositiveButton(R.string.AlertButton_UPDATE, NetworkHolder(this))
            .setNegativeButton(R.string.AlertButton_OK, UpdateDismissListener(this))
        return builder.create()
    }

    fun createGeneralErrorDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(Utils.getLocalizedString(R.string.ER30046))
            .setTitle(Utils.getLocalizedString(R.string.AlertTitle_Sorry))
            .setPositiveButton(R.string.AlertButton_OK, GeneralErrorListener(this))
        return builder.create()
    }

    /**
     * Copies the title and message into errorStatus and closes the current dialog. If the host
     * cannot act, only 1004 is parked, and on resume dialog 103 appears even for update codes.
     * Otherwise the app update code shows 1005, the OS update code 1006, and anything else 103
     * when canShowErrorScreen allows it.
     */
    open fun handleError(title: Int, errorMessage: String?) {
        val errorDataContainer = ErrorDataContainer()
        errorStatus.titleResId = title
        errorStatus.message = errorMessage
        errorStatus.title = Utils.getLocalizedString(title)
        dismissCurrentDialog()

        errorDataContainer.setErrorCode(errorStatus.errorCode)
        when {
            isHostReady() -> pendingNotification = 1004
            errorStatus.errorCode != null && errorStatus.errorCode == resources.getString(R.string.app_update_error_code) ->
                displayDialog(1005)
            errorStatus.errorCode != null && errorStatus.errorCode == resources.getString(R.string.os_update_error_code) ->
                displayDialog(1006)
            else -> if (canShowErrorScreen()) {
                displayDialog(103)
            }
        }
    }

    /**
     * Like showErrorDialog, but msg and l become the dialog's primary and secondary action ids.
     */
    fun showErrorWithCodes(errorMessage: String, errorTitle: Int, msg: Int, l: Int) {
        errorStatus.titleResId = errorTitle
        errorStatus.message = errorMessage
        errorStatus.title = resources.getString(errorTitle)
        errorStatus.primaryActionId = msg
        errorStatus.secondaryActionId = l
        dismissCurrentDialog()
        displayDialog(103)
    }

    /**
     * timeOut becomes the primary action id; the secondary action is cleared.
     */
    fun showErrorWithResource(resource: Int, timeOut: Int, errorMessage: String) {
        errorStatus.titleResId = resource
        errorStatus.message = errorMessage
        errorStatus.title = resources.getString(resource)
        errorStatus.primaryActionId = timeOut
        errorStatus.secondaryActionId = -1
        dismissCurrentDialog()
        displayDialog(103)
    }

    fun showErrorDialog(errorTitle: Int, errorMessage: String) {
        errorStatus.titleResId = errorTitle
        errorStatus.message = errorMessage
        errorStatus.title = Utils.getLocalizedString(errorTitle)
        errorStatus.primaryActionId = -1
        errorStatus.secondaryActionId = -1
        dismissCurrentDialog()
        displayDialog(103)
    }

    /**
     * Turns a failed response into the 2008 path: a SYSTEM_ERROR container is stored under the
     * current request type and dispatched. For example, a null response stores code "-1" with
     * "Response object was null".
     */
    fun handleResponseError(errorResponse: ErrorResponse?) {
        val code = errorResponse?.code ?: -1
        val errorMessage = if (errorResponse == null)
            "Response object was null"
        else
            errorResponse.message
        if (!TextUtils.isEmpty(errorResponse?.localizedMessage)) {
            errorResponse?.localizedMessage
        }
        val command = SessionManager.getInstance().currentRequestType
        val errorData = ErrorDataContainer().apply {
            errorType = "SYSTEM_ERROR"
            errorCode = code.toString()
            this.errorMessage = errorMessage
        }
        SessionManager.getInstance()
            .putError(command, errorData)
        val msg = Message()
        msg.arg1 = 2008
        msg.arg2 = command
        dispatchMessage(msg)
    }

    /**
     * Resets the service locator, session manager, notification coordinators, session watcher and
     * navigation, leaving no state for the next login. The watcher is skipped when no instance
     * exists.
     */
    open fun cleanupSession() {
        ServiceLocator.reset()
        val manager = SessionManager.getInstance()
        manager.clear()
        NSCoordinator.stop()
        MAISCoordinator.shutdown()
        val watcher = SessionWatcher.instance
        if (watcher != null) {
            watcher.isActive = false
        }
        NavigationManager.reset()
    }

    /**
     * Subclasses return false to suppress error dialog 103 from the default paths.
     */
    open fun canShowErrorScreen() = true

    /**
     * True when detached or when the host reports its currentActivityState as true. Callers then
     * park work in pendingAction or pendingNotification instead of acting now.
     */
    fun isHostReady(): Boolean {
        return activity == null || getIFSActivity()?.currentActivityState ?: true
    }

    open fun hideKeyboard() {
        // Acts only when the configuration reports a keyboard available (KEYBOARDHIDDEN_NO), and
        // uses the host window's token.
        if (resources.configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            val inputMethodManager =
                systemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                hostWindow().decorView.windowToken,
                0
            )
        }
    }

    /**
     * skipLoading true sends silently; false also shows the loading dialog.
     */
    fun sendRequestOptionalLoading(baseInfoObj: BaseInfoObj, skipLoading: Boolean) {
        if (skipLoading)
            sendRequest(baseInfoObj)
        else
            sendRequestWithLoading(baseInfoObj)
    }

    /**
     * loadingMessageId is set before the message is posted, and the handler runs later on the
     * looper, so dialog 102 is built with this request's text.
     */
    fun sendRequestWithLoading(obj: BaseInfoObj) {
        sendRequest(obj)
        this.loadingMessageId = obj.loadingStatusMessageId
        messageHandler.sendEmptyMessage(0)
    }

    /**
     * Quick-balance polling is stopped before a new request. The request and listener are
     * registered with SessionManager before NetworkService starts, so the service can find the
     * request by requestId.
     */
    fun sendRequest(obj: BaseInfoObj) {
        quickBalanceController.stopPolling()

        quickBalanceController.clearPending()

        val sessionManager = SessionManager.getInstance()
        // Stored so onResume and onSaveInstanceState keep this request's results routed to the
        // screen.
        this.currentListenerId = obj.requestId
        sessionManager.currentRequestType = obj.requestType
        sessionManager.addRequest(obj, obj.requestId)
        sessionManager.registerListener(currentListenerId, this)
        val intent = Intent(appContext, NetworkService::class.java)
        intent.putExtra("requestId", obj.requestId)
        appContext.startService(intent)
    }

    /**
     * commandKey is stored as the current request type so a later handleResponseError files its
     * error under that key.
     */
    fun executeCommand(command: BaseCommand, loadingMessageId: Int, commandKey: Int) {
        this.loadingMessageId = loadingMessageId
        SessionManager.getInstance().currentRequestType = commandKey
        command.execute()
        messageHandler.sendEmptyMessage(0)
    }

    /**
     * MeltaTecSession.prepare() runs before its session and user ids are read; a null id is sent
     * as "". The context name fills both context fields of the body.
     */
    fun fetchMeltaTecScore(runnablePostExecute: Runnable?, meltaTecContext: String) {
        MeltaTecSession.prepare()
        val context = requireContext()
        val successCallback = MeltaTecScoreCallback(this, runnablePostExecute)
        // When MeltaTec is off or paused, the callback still runs, through onError, so callers
        // always get a result.
        if (Utils.isMeltaTecEnabled() && !SessionManager.getInstance().meltaTecPaused) {
            val requestBody = MeltaTecRequestBody(
                MeltaTecSession.sessionId ?: "",
                MeltaTecSession.userId ?: "",
                meltaTecContext,
                meltaTecContext,
                AppIdentity.deviceId(),
                BiometricUtils.biometricStatus,
                MeltaTecClient.version
            )
            val command = MeltaTecCommand(
                context,
                MeltaTecAction.GET_SCORE.actionName,
                requestBody,
                successCallback
            )
            command.execute()
        } else {
            successCallback.onError(ErrorResponse(message = "MeltaTec is disabled"))
        }
    }
}
