/*
 * Base class for login screens that turns login service results and session errors into
 * navigation, dialogs and session resets. A screen registers with SessionManager under the shared
 * launchTimeMillis key in onCreate, and again each time it starts LoginService. handleErrorMessage
 * sends some error codes to password reset, adaptive conversion, the MFA start-over dialog or a
 * session reset, and passes the rest to the superclass. On success, onLoginComplete records the
 * logged-in state and then either calls navigateAfterLogin directly or asks LoginService for
 * customer data. The companion flags are static, so every instance shares them for the life of the
 * process.
 */
package com.banking.bankinglibrary.activities.fragment

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import appstate.AppStateRegistry
import meltatec.MeltaTecSession
import biometric.BiometricFragment
import callbacks.ErrorCallbacks
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.activities.AdaptiveConversionActivity
import com.banking.bankinglibrary.activities.LoginActivity
import com.banking.bankinglibrary.activities.PasswordResetActivity
import com.banking.bankinglibrary.activities.PostLoginConditionsActivity
import com.banking.bankinglibrary.meltatec.MeltaTecAction
import com.banking.bankinglibrary.meltatec.MeltaTecContext
import com.banking.bankinglibrary.components.AppRatingsTracker
import com.banking.bankinglibrary.controller.NavigationController
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer
import com.banking.bankinglibrary.services.LoginService
import com.banking.bankinglibrary.services.MFADummyService
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.MeltaTecCommand
import com.banking.core.models.request.MeltaTecRequestBody
import com.banking.core.models.response.ErrorResponse
import com.meltatec.client.android.sdk.MeltaTecClient
import app.core.AppIdentity
import app.core.IntentLauncher
import app.util.PreferenceStore
import app.core.QuickBalanceDeviceController
import helpers.TransactionsFragmentHolder
import router.CryptoBuyRouterInterface
import session.SessionManager

abstract class BaseLoginFragment : FragmentBase(), ErrorCallbacks {
    /**
     * Singleton controller instance taken when the fragment is constructed, exposed to Java
     * callers as a plain field.
     */
    @JvmField
    val sessionStore = QuickBalanceDeviceController.getInstance()

    /**
     * Router passed to IntentLauncher.launch when account details open after login; it stays null
     * unless assigned.
     */
    var launcher: CryptoBuyRouterInterface? = null

    companion object {
        /**
         * Set while password reset or adaptive conversion runs before login; it is saved and
         * restored with instance state and cleared by onLoginComplete.
         */
        @JvmField
        var preLoginPending = false

        /**
         * Set by onLoginComplete while the startup logo is still visible, so that onResume can
         * finish the login later.
         */
        @JvmField
        var loginPending = false

        /**
         * Fixed once, when the companion is initialized, and shared by all instances, so every
         * login screen registers with SessionManager under the same key.
         */
        @JvmField
        val launchTimeMillis: Long = System.currentTimeMillis()

        /**
         * Whether the container carries the no-MFA error code.
         */
        @JvmStatic
        fun isNoMfaError(container: ErrorDataContainer?): Boolean {
            // Trimming removes leading and trailing characters up to the space character, and the
            // match ignores case, so padded or lower-case codes still match; a null container or
            // code gives false.
            return (container != null) && (container.errorCode != null) &&
                    (container.errorCode.trim { it <= ' ' }.equals(
                        Utils.getString(R.string.errorcode_nomfa),
                        ignoreCase = true
                    ))
        }
    }

    /**
     * The MFA service is told to stop and the stored redirect URL is cleared, then the base reset
     * runs before the superclass reset.
     */
    override fun resetSession() {
        stopMfaService(true)
        SessionManager.getInstance().redirectUrl = null
        resetSessionBase()
        super.resetSession()
    }

    /**
     * Only a login state of 1028 restarts LoginService, with an empty intent; any other state
     * ignores the retry.
     */
    override fun onServiceRetry() {
        if (SessionManager.getInstance().loginState == 1028) {
            startLoginService(Intent())
        }
    }

    /**
     * Final and always false, so no subclass can mark an error as handled through this check.
     */
    final override fun isHandledError(container: ErrorDataContainer?)
            : Boolean {
        return false
    }

    /**
     * hideLoading runs first, so the loading indicator is gone before any dialog or navigation
     * below. For arg1 2008, arg2 is an index into SessionManager's stored errors.
     */
    override fun handleErrorMessage(message: Message) {
        hideLoading()
        val errorAction = message.arg1
        when (errorAction) {
            2008 -> {
                val idx = message.arg2
                val container: ErrorDataContainer? = SessionManager.getInstance().getError(idx)
                // A missing container gives an empty type, which falls to the superclass handler.
                val type = container?.errorType?.uppercase() ?: ""
                val code = container?.errorCode?.uppercase() ?: ""

                when (type) {
                    "APP_ERROR" -> {
                        when {
                            code.equals(Utils.getString(R.string.mfa_invalid_state_handle),
                                    ignoreCase = true) -> {
                                // An invalid MFA state handle offers the MFA start-over dialog
                                // instead of the generic error path.
                                showMfaStartOver()
                            }
                            else -> {
                                super.handleErrorMessage(message)
                            }
                        }
                    }

                    "USER_ERROR" -> {
                        when {
                            code.equals(
                                Utils.getString(R.string.must_change_password_error),
                                ignoreCase = true
                            ) -> {
                                // The UI is updated and preLoginPending is set before the reset
                                // screen starts; the current activity is kept and the navigation
                                // stack is not unwound.
                                updateLoginUi()
                                preLoginPending = true

                                val intent = Intent(screenContext, PasswordResetActivity::class.java)
                                startActivityWithStack(intent, false, false)
                            }
                            code.equals(
                                Utils.getString(R.string.legacy_user_error_code),
                                ignoreCase = true
                            ) -> {
                                val config = androidx.activity.n_2.p(FISpecificConfiguration::class.java)
                                        as FISpecificConfiguration<com.banking.bankinglibrary.model.JSON.fiConfiguration.AdaptiveConversionMessages>
                                // A configured conversion URL sends the user to
                                // AdaptiveConversionActivity; without one, a dialog shows the
                                // container's message, or the stored fallback text when the
                                // container has none.
                                if (config.adaptiveConversion.url != null) {
                                    preLoginPending = true
                                    val intent
                                            = Intent(screenContext, AdaptiveConversionActivity::class.java)
                                    startActivityWithStack(intent, false, false)
                                } else {
                                    val errorMessage = container?.errorMessage
                                            ?: Utils.getString(R.string.legacy_user_error_message)
                                    buildErrorDialog(errorMessage).show()
                                }
                            }
                            code.equals(
                                Utils.getString(R.string.no_phone_destinations_error_code),
                                ignoreCase = true
                            ) -> {
                                // This code always shows the stored message and ignores any
                                // message in the container.
                                buildErrorDialog(
                                    Utils.getString(R.string.no_phone_destinations_error_message)
                                ).show()
                            }
                            else -> {
                                super.handleErrorMessage(message)
                            }
                        }
                    }
                    else -> super.handleErrorMessage(message)
                }
                // Each case above has handled the error, so the generic handler does not show it again.
                return
            }

            2017 -> {
                if (SessionManager.getInstance().isNinjaUser) {
                    // Only flagged users get a pending LoginActivity intent with the
                    // mobileAppRequired extra and CLEAR_TOP; every user then has login state
                    // cleared and the session reset.
                    pendingIntent = Intent(screenContext, LoginActivity::class.java)
                    pendingIntent!!.putExtra("mobileAppRequired", true)
                    pendingIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                clearLoginState()
                resetSession()
                // Returning here keeps the superclass from handling this error as well.
                return
            }
        }
        // Any other arg1 value goes straight to the superclass handler.
        super.handleErrorMessage(message)
    }


    /**
     * Hook called before leaving the screen: by onLoginComplete, and by startActivityWithStack
     * when it both unwinds and finishes. It is empty by default.
     */
    open fun onBeforeNavigate() {
    }

    /**
     * Final; it always shows dialog 113 and reports true.
     */
    final override fun showMfaStartOver(): Boolean {
        showDialog(113)
        return true
    }

    /**
     * Back press and outside taps cannot dismiss the dialog, so only the OK button, handled by
     * MultiActionDialogClickListener with action 1, closes it. The caller must call show().
     */
    fun buildErrorDialog(errorMessage: String?): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(errorMessage)
                .setTitle(Utils.getString(R.string.AlertTitle_Sorry))
                .setPositiveButton(
                        R.string.AlertButton_OK,
                        MultiActionDialogClickListener(this, 1)
                )

        val dialog = builder.create()

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Sends a start command to MFADummyService with the argument as KEY_KILL_SERVICE; every call
     * in this class passes true.
     */
    fun stopMfaService(dummy: Boolean) {
        val intent = Intent()
        intent.putExtra("KEY_KILL_SERVICE", dummy)
        intent.setClass(hostContext(), MFADummyService::class.java)
        startService(intent)
    }

    override fun createDialog(id: Int): Dialog? {
        // Dialog 113 is the MFA start-over confirmation; 1005 and 1006 are the update dialogs;
        // other ids go to the superclass.
        val dialog: Dialog? = if (id == 113) {
            val builder = AlertDialog.Builder(activity)
            // The confirm button resets the whole session, which also stops the MFA service;
            // Cancel goes to FragmentDialogOkListener.
            builder.setMessage(Utils.getString(R.string.mfa_start_over_msg))
                    .setTitle(Utils.getString(R.string.AlertTitle_Are_you))
                    .setPositiveButton(
                            R.string.mfa_start_over,
                            DialogInterface.OnClickListener { _, _ -> resetSession() }
                    )
                    .setNegativeButton(
                            R.string.ActionSheetButton_Cancel,
                            FragmentDialogOkListener(this)
                    )

            builder.create()
        } else {
            when (id) {
                1005 -> createUpdateRequiredDialog()
                1006 -> createGeneralErrorDialog()
                else -> super.createDialog(id)
            }
        }
        return dialog
    }

    fun navigateTo(intent: Intent) {
        // Finish the current activity after starting the intent.
        startActivityWithStack(intent, true, false)
    }

    /**
     * With finish set, the current activity closes after the new one starts. With unwind set,
     * entries are popped down to and including the first one whose filterEquals matches the
     * target, which ignores extras. Example: stack [A, B, C] with target A pops C, then B, then A.
     */
    fun startActivityWithStack(intent: Intent, finish: Boolean, unwind: Boolean) {
        // When unwinding, pop intents off the navigation stack until the target intent is reached.

        if (unwind) {
            var last = NavigationController.intentStack.pop()
            while (!intent.filterEquals(last)) {
                last = NavigationController.intentStack.pop()
            }
            if (finish) {
                // onBeforeNavigate runs here only when unwinding and finishing together.
                onBeforeNavigate()
            }
        }

        startActivity(intent)

        if (finish) {
            finishActivity()
        }
        // The intent from currentIntent() is pushed after navigating, so a later unwind can pop
        // back to it.
        if (NavigationController.intentStack != null) {
            NavigationController.intentStack.push(currentIntent())
        }
    }

    /**
     * Starts LoginService with no extras.
     */
    fun restartLoginService() {
        val intent = Intent()
        startLoginService(intent)
    }

    fun startLoginService(intent: Intent) {
        // The fragment is registered under launchTimeMillis before the service starts; the
        // caller's extras are kept and only the target class is set.
        SessionManager.getInstance().registerListener(
                launchTimeMillis,
                this
        )
        intent.setClass(hostContext(), LoginService::class.java)
        startService(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SessionManager.getInstance().registerListener(
                launchTimeMillis,
                this
        )

        // Restores the shared preLoginPending flag saved by onSaveInstanceState; a fresh start
        // leaves the current static value as it is.
        if (savedInstanceState != null) {
            preLoginPending = savedInstanceState.getBoolean("IS_PRE_LOGIN_KEY")
        }
    }

    override fun onResume() {
        // The flag is cleared before onLoginComplete runs, because that call sets it again if the
        // logo is still visible; clearing it afterwards would lose that.
        if (loginPending) {
            loginPending = false
            onLoginComplete()
        }
        PreferenceStore.putInt(
            R.drawable.icon_log,
            "currentSelectedMenuId"
        )
        val position = PreferenceStore.getInt("currentSelectedMenuId")
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IS_PRE_LOGIN_KEY", preLoginPending)
        super.onSaveInstanceState(outState)
    }


    final override fun onLoginComplete() {
        if (isLogoVisible) {
            // Wait for the startup logo to go away before transitioning.
            loginPending = true
        } else {
            // A LOGIN_EVENT is logged once per completed login, and only when the configuration
            // enables app ratings.
            val appRatings =
                (androidx.activity.n_2.p(FISpecificConfiguration::class.java)
                        as FISpecificConfiguration<com.banking.bankinglibrary.model.JSON.fiConfiguration.CustomAppRatings>).appRatings
            if (appRatings.isEnabled) {
                AppRatingsTracker.getInstance(hostContext()).logEvent(
                    "LOGIN_EVENT"
                )
            }

            SessionManager.getInstance().setLoggedIn(true)
            // Kept across a restart of the app's process: a screen resumed without this session logs out (forced logout)
            Utils.setUserLoggedIn(true)
            preLoginPending = false

            // Flagged users navigate at once. Others reset the saved list index and the updateAcc
            // flag, then ask LoginService for customer data through KEY_GET_FI_CUSTOMER, without
            // navigating here.
            if (SessionManager.getInstance().isNinjaUser) {
                navigateAfterLogin()
            } else {
                PreferenceStore.putInt(0, "LIST_SELECTED_INDEX")
                PreferenceStore.putBoolean("updateAcc", false)

                val intent = Intent()
                intent.putExtra("KEY_GET_FI_CUSTOMER", true)
                intent.setClass(hostContext(), LoginService::class.java)
                startService(intent)
            }

            // Both branches end by stopping the MFA service and calling onBeforeNavigate.
            stopMfaService(true)
            onBeforeNavigate()
        }
    }

    /**
     * Final. The steps run in this order: refresh the app state if it is registered, start or stop
     * the MeltaTec session, open the next screen, finish the activity unless this is a login
     * screen, then hide loading.
     */
    final override fun navigateAfterLogin() {
        val application = hostContext().applicationContext as Application
        // Attach and refresh run only when a registry already exists for this application.
        if (AppStateRegistry.find(application) != null) {
            AppStateRegistry.instance.attach(application)
            AppStateRegistry.instance.refresh()
        }
        val context = requireContext()
        val responseHandler = MeltaTecResponseHandler()

        // MeltaTec starts only when it is enabled and the user is not flagged by isNinjaUser;
        // otherwise the session is stopped or nothing runs.
        if (Utils.isMeltaTecEnabled()) {
            if(SessionManager.getInstance().isNinjaUser) {
                MeltaTecSession.stop()
                ErrorResponse(
                    message = "MeltaTec is disabled"
                ).message
            } else {
                MeltaTecSession.start()
                val contextName = MeltaTecContext.LOGIN.contextName

                // Null session or user ids are sent as empty strings, and the login context name
                // fills both context fields.
                val meltaTecJson = MeltaTecRequestBody(
                    MeltaTecSession.sessionId.orEmpty(),
                    MeltaTecSession.userId.orEmpty(),
                    contextName,
                    contextName,
                    AppIdentity.deviceId(),
                    BiometricUtils.biometricStatus,
                    MeltaTecClient.version
                )
                MeltaTecCommand(context, MeltaTecAction.INIT.actionName, meltaTecJson, responseHandler).execute()
            }
        } else {
            ErrorResponse(
                message = "MeltaTec is disabled"
            ).message
        }

        // Items in TransactionsFragmentHolder take priority and open PostLoginConditionsActivity
        // from the application context. Otherwise account details open with the loading dialog
        // flag, but only while the fragment is attached to an activity.
        if (!TransactionsFragmentHolder.items().isEmpty()) {
            startActivity(Intent(Utils.appContext, PostLoginConditionsActivity::class.java))
        } else if (activity != null) {
            val intent = Intent(screenContext, AccountDetailActivity::class.java)
            intent.putExtra("SHOW_LOADING_DIALOG", true)
            IntentLauncher.launch(launcher, activity, intent)
        }
        // Login screens are not finished here.
        if (!(this is LoginFragment || this is FingerprintLoginFragment || this is BiometricFragment)) {
            finishActivity()
        }
        // The empty message is handled after this call returns, so loading is hidden only once the
        // navigation calls above have run.
        uiHandler.sendEmptyMessage(0)
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment; every message only hides loading.
     */
    val uiHandler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            hideLoading()
        }
    }

}
