/*
 * Drives biometric enrollment, login decryption and credential removal. Enrollment begins when the
 * helper reports a result while state is 1: onFingerPrintResult sends the credential request. The
 * success reply in onNetworkEvent then builds a secure vault keyed by sessionKey and a fresh
 * secret, and saves the helper's ciphertext and IV to PreferenceStore. Login goes through
 * startAuthentication, which sets state 2 and reuses the stored IV, so results go to the
 * StateListener instead. Helper results and server replies both work on the shared result field
 * and show it through view, so result and view must be set before replies arrive. The companion
 * holds status text, preference checks and the dialog offering biometric login.
 */
package app.feature

import tracking.AnalyticsTracker
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import androidx.appcompat.widget.k_2
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.sqlite.db.framework.d_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.FingerPrintSettingsFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.fingerprint.FingerPrintState
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration
import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.AppLaunchState
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import dialogs.CancelClickListener
import kotlinx.coroutines.z_2
import session.SessionManager
import app.util.PreferenceStore
import vault.CryptoHelper
import vault.CryptoProvider
import vault.SecureStore
import vault.ServiceLocator
import java.security.SecureRandom
import java.util.Calendar

/**
 * view must hold a FingerPrintSettingsFragment whenever results or replies arrive, because every
 * update path casts it without a check.
 */
class FingerPrintManagerController : NetworkEventListener, FingerPrintHelper.Listener {
    /**
     * The dialog's positive button reports true and its neutral button reports false.
     */
    interface ResultCallback {
        fun onResult(bool: Boolean?)
    }

    /**
     * Receives helper results whenever state is not 1, which includes every attempt begun by
     * startAuthentication.
     */
    interface StateListener {
        fun onFingerprintStateChanged(fingerPrintResult: FingerPrintResult?)
    }

    interface Host

    /**
     * Random key made once per controller. A successful enrollment uses it to create and unlock
     * the vault and saves it to preferences for later unlocks. It is null if generation failed.
     */
    var sessionKey: String? = generateKey()
    val deviceModel: String? = Build.MODEL
    val dataManager: SessionManager get() = SessionManager.getInstance()
    /**
     * When false, startAuthentication returns without doing anything.
     */
    @JvmField
    var enabled: Boolean = true
    /**
     * Id of the last request sent; onNetworkEvent removes the listener for this id after handling
     * any message.
     */
    var requestId: Long = 0
    var view: Host? = null
    var stateListener: StateListener? = null
    var result: FingerPrintResult? = null
    /**
     * 1 routes helper results to the enrollment path in onFingerPrintResult; every other value
     * routes them to stateListener.
     */
    var state = 0
    var context: Context? = null

    fun startAuthentication(
        stateListener: StateListener?,
        context: Context?,
        fingerPrintData: Fragment?
    ) {
        if (enabled) {
            this.context = context
            this.stateListener = stateListener
            // Set before the helper can answer, so its result is forwarded to stateListener rather
            // than treated as enrollment.
            state = 2
            val instance = FingerPrintHelper.getInstance()
            instance.listener = this
            instance.mode = 2
            // Initializes the helper's cipher with the IV saved under fp_iv at enrollment. The
            // prompt is shown only when this returns true, so a failed init ends the attempt with
            // no callback.
            if (instance.initCipher(
                    2,
                    Base64.decode(PreferenceStore.getString("fp_iv"), 0)
                )
            ) {
                instance.authenticate(
                    BiometricPrompt.CryptoObject(instance.cipher),
                    context,
                    fingerPrintData
                )
            }
        }
    }

    /**
     * Handles replies to requests this controller sent. arg1 picks the outcome: 2002 is handled as
     * success, 2004 and 2008 as failures. arg2 picks the request, judged by what each branch does:
     * 1058 enrollment, 1114 credential update, 1060 removal.
     */
    override fun onNetworkEvent(message: Message) {
        val i = message.arg1
        if (i == 2002) {
            if (message.arg2 == 1058) {
                // The credential matching the device's biometric type, or null; when null, only
                // the two provider values are copied into the vault.
                val alternateCredential = Companion.alternateCredential
                val instance = ServiceLocator.get(SecureStore::class.java)
                val instance2: CryptoHelper = ServiceLocator.get(CryptoProvider::class.java)
                // Fresh secret, kept in preferences so that it and sessionKey can unlock the vault
                // later.
                val hexStringKey = Utils.generateSecret()
                PreferenceStore.putString(
                    z_2.r(),
                    hexStringKey
                )
                // z records whether the vault already holds data; a failed status check is logged
                // and counts as no data.
                var z = false
                try {
                    if (com.intuit.security.SecureVaultStore.getStatus(z_2.z()) != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND) {
                        z = true
                    }
                } catch (e: Exception) {
                    z_2.z()
                    e.message
                    Utils.debugLog()
                }
                if (z) {
                    // Wipes the old contents so the new vault starts empty.
                    instance.clear()
                }
                val key = sessionKey
                // Creation runs while holding the store's lock. An exception yields false and
                // skips filling the vault, but every preference update below still runs.
                val created = synchronized(instance) {
                    try {
                        vault.VaultManager.create(z_2.z(), key, hexStringKey)
                        z_2.z()
                        Utils.debugLog()
                        true
                    } catch (e2: Exception) {
                        z_2.z()
                        Utils.debugLog()
                        false
                    }
                }
                // Unlock uses the same key and secret just passed to create; only then is the key
                // saved and the vault filled.
                if (created && instance.unlock(sessionKey, hexStringKey)) {
                    PreferenceStore.putString(
                        z_2.s(),
                        sessionKey
                    )
                    val s1 = z_2.g()
                    val s2 = z_2.i()
                    val s3 = z_2.e()
                    instance.put(s1, instance2.readValue(s1))
                    instance.put(s2, instance2.readValue(s2))
                    if (alternateCredential != null) {
                        instance.put(s3, alternateCredential.value)
                        // The id key depends on whether the session is a business one;
                        // sendDeleteRequest reads it back under the same rule.
                        instance.put(
                            if (SessionManager.getInstance().isBusiness) "AlternateBusinessCredentialId" else "AlternateCredentialId",
                            alternateCredential.id
                        )
                    }
                    instance.save()
                }
                val userKey = k_2.i0()
                // Preferences file named from k_2.i0(), the same value saved next; it receives the
                // FINGERPRINT_OOB flag at the end.
                val sharedPreferences =
                    Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userKey), 0)
                PreferenceStore.putString(
                    z_2.q(),
                    k_2.i0()
                )
                // Stores the helper's ciphertext and IV for later logins. result must already be
                // set by onFingerPrintResult, or the !! throws.
                PreferenceStore.putString("fp_en", result!!.encryptedData)
                PreferenceStore.putString("fp_iv", result!!.iv)
                PreferenceStore.putString(
                    "login_to_display",
                    "fingerprint_login"
                )
                // The login screen prompts at once for the one user (consumer or business) enrolled.
                PreferenceStore.putString(z_2.o(!SessionManager.getInstance().isBusiness), "fingerprint_login")
                result!!.state = FingerPrintState.ENROLLMENT_SUCCESS
                (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
                // A value of 2 means showFingerPrintPrompt's 30-day re-prompt, which needs 1,
                // cannot fire.
                PreferenceStore.putInt(2, "FP_LOGIN_PROMPT")
                if (BiometricUtils.isFaceUnlock(context)) {
                    AnalyticsTracker.trackEvent(IfsAppEvent.FACE_UNLOCK_ENABLE_SUCCESS)
                } else {
                    AnalyticsTracker.trackEvent(IfsAppEvent.FINGER_PRINT_ENABLE_SUCCESS)
                }
                val mFADataContainer =
                    SessionManager.getInstance().getDataContainer(
                        MFADataContainer::class.java.name
                    ) as MFADataContainer?
                z = mFADataContainer != null &&
                    mFADataContainer.getMFAType().equals("SECONDARY_AUTHENTICATION", true)
                val edit: SharedPreferences.Editor = sharedPreferences.edit()
                edit.putBoolean("FINGERPRINT_OOB", z)
                // commit writes synchronously, so the flag is stored before the handler returns.
                edit.commit()
            } else if (message.arg2 == 1114) {
                val alternateCredential2 = Companion.alternateCredential
                val instance3 = ServiceLocator.get(SecureStore::class.java)
                // Unlocks with the key and secret saved at enrollment; if that fails, nothing is
                // written.
                if (instance3.unlock(
                        PreferenceStore.getString(z_2.s()),
                        PreferenceStore.getString(z_2.r())
                    )
                ) {
                    val s = z_2.e()
                    if (alternateCredential2 != null) {
                        instance3.put(s, alternateCredential2.value)
                        instance3.put(
                            if (SessionManager.getInstance().isBusiness) "AlternateBusinessCredentialId" else "AlternateCredentialId",
                            alternateCredential2.id
                        )
                    }
                    instance3.save()
                }
            } else if (message.arg2 == 1060) {
                // A successful removal wipes the vault and resets both login choices.
                Companion.clearFingerPrintData()
            }
        } else if (i == 2004) {
            // Failed enrollment or removal shows an error state; other request types are ignored
            // here apart from the listener removal.
            val arg2 = message.arg2
            if (arg2 == 1058) {
                result!!.state = FingerPrintState.ENROLLMENT_ERROR
                (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
            } else if (arg2 == 1060) {
                result!!.state = FingerPrintState.UNENROLLMENT_ERROR
                (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
            }
        } else if (i == 2008) {
            if (message.arg2 == 1058) {
                val errorDataContainer = SessionManager.getInstance().getErrorData(message.arg2)
                // A 401 is shown as a timeout. Of other errors, only the listed codes show the
                // enrollment error; any other code leaves the screen unchanged.
                if (401 == errorDataContainer.httpStatusCode) {
                    result!!.state = FingerPrintState.TIMEOUT_ERROR
                    (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
                } else if (errorDataContainer.errorCode == "25140" || errorDataContainer.errorCode == "26345" || errorDataContainer.errorCode == "25105") {
                    result!!.state = FingerPrintState.ENROLLMENT_ERROR
                    (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
                }
            }
            // Checked as its own if rather than else-if, but arg2 cannot match both requests.
            if (message.arg2 == 1060) {
                val errorDataContainer2 = SessionManager.getInstance().getErrorData(message.arg2)
                if (401 == errorDataContainer2.httpStatusCode) {
                    result!!.state = FingerPrintState.TIMEOUT_ERROR
                    (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
                } else if (errorDataContainer2.errorCode == "25141" || errorDataContainer2.errorCode == "26345" || errorDataContainer2.errorCode == "25140" || errorDataContainer2.errorCode == "25105") {
                    result!!.state = FingerPrintState.UNENROLLMENT_ERROR
                    (view as FingerPrintSettingsFragment).updateFingerPrintState(result)
                }
            }
        }
        // Runs after every branch, so the listener for the last request is removed whatever the
        // outcome.
        dataManager.removeListener(requestId)
    }

    override fun onFingerPrintResult(fingerPrintResult: FingerPrintResult?) {
        // Kept so that onNetworkEvent can later set its state and show it on the settings screen.
        result = fingerPrintResult
        if (state == 1) {
            // During enrollment, ciphertext present means the screen is updated first. The value
            // read from the crypto provider is then sent as the consumer key. If that value is
            // empty, a SYSTEM_ERROR result is shown and no request is sent.
            if (fingerPrintResult!!.encryptedData != null) {
                (view as FingerPrintSettingsFragment).updateFingerPrintState(fingerPrintResult)
                val str = ServiceLocator.get(CryptoProvider::class.java).readValue(z_2.g())
                if (!TextUtils.isEmpty(str)) {
                    sendEnrollRequest(str, AlternateCredentialsInfoObj())
                } else {
                    (view as FingerPrintSettingsFragment).updateFingerPrintState(
                        FingerPrintResult(
                            null,
                            null,
                            null,
                            FingerPrintState.SYSTEM_ERROR,
                            null,
                            -1
                        )
                    )
                }
            } else {
                (view as FingerPrintSettingsFragment).updateFingerPrintState(fingerPrintResult)
            }
        } else {
            // stateListener must have been set by startAuthentication, or the !! throws.
            stateListener!!.onFingerprintStateChanged(fingerPrintResult)
        }
    }



    /**
     * Builds the enrollment request and stores it in the session manager. NetworkService receives
     * only the request id, and the reply arrives in onNetworkEvent.
     */
    fun sendEnrollRequest(consumerKey: String?, alternateCredentialsInfoObj: AlternateCredentialsInfoObj) {
        val listenerId: Long = AppConstants.COMMON_REQUEST_ID
        // Also listens under the shared COMMON_REQUEST_ID, besides the request's own id registered
        // below.
        dataManager.addListener(listenerId, this)
        alternateCredentialsInfoObj.setFIID(Utils.getString(R.string.fiid))
        alternateCredentialsInfoObj.setFICustomerId(SessionManager.getInstance().fiCustomerId)
        // The type is the device's biometric kind name, the same name the alternateCredential
        // getter matches on.
        val alternateCredential = AlternateCredential(
            BiometricUtils.getBiometricType(Utils.appContext).name,
            "MOBILE_APP",
            deviceModel
        )
        alternateCredential.consumerKey = consumerKey
        alternateCredentialsInfoObj.alternateCredential = alternateCredential
        // The request must be stored before the service starts, since the service is handed only
        // its id.
        dataManager.currentRequestType = alternateCredentialsInfoObj.requestType
        dataManager.putRequest(
            alternateCredentialsInfoObj,
            alternateCredentialsInfoObj.requestId
        )
        requestId = alternateCredentialsInfoObj.requestId
        dataManager.addListener(requestId, this)
        val intent = Intent(Utils.appContext, NetworkService::class.java)
        intent.putExtra("requestId", alternateCredentialsInfoObj.requestId)
        Utils.appContext.startService(intent)
    }

    /**
     * Asks the server to remove the enrolled credential (1060), whose id the fingerprint vault
     * keeps; the answer comes back to onNetworkEvent.
     */
    fun sendDeleteRequest() {
        // Fresh result object so that the failure branches of onNetworkEvent have something to
        // update.
        result = FingerPrintResult()
        val store = ServiceLocator.get(SecureStore::class.java)
        val info = AlternateCredentialsDeleteInfoObj()
        info.setFIID(Utils.getString(R.string.fiid))
        info.setFICustomerId(SessionManager.getInstance().fiCustomerId)
        // If the vault cannot be unlocked, the request goes out without a credential id.
        if (store.unlock(PreferenceStore.getString(z_2.s()), PreferenceStore.getString(z_2.r()))) {
            info.setmAlternateCredentialId(store.getValue(
                if (SessionManager.getInstance().isBusiness) "AlternateBusinessCredentialId" else "AlternateCredentialId"))
        }
        dataManager.putRequest(info, info.requestId)
        requestId = info.requestId
        dataManager.addListener(requestId, this)
        val intent = Intent(Utils.appContext, NetworkService::class.java)
        intent.putExtra("requestId", info.requestId)
        Utils.appContext.startService(intent)
    }

    companion object {
        @JvmField
        var instance: FingerPrintManagerController? = null
        /**
         * When logged out, the status is off unless either bio id key exists, in which case it is
         * in use. When logged in, username_login gives off if z_2.q() is absent, on if that value
         * equals k_2.i0(), and in use otherwise. fingerprint_login gives on. Any other choice
         * yields an empty string.
         */
        val statusText: String
            get() {
                val string: String
                if (!SessionManager.getInstance().isLoggedIn) {
                    string = if (!PreferenceStore.contains(
                            "business_bio_id"
                        ) && !PreferenceStore.contains(
                            "consumer_bio_id"
                        )
                    ) Utils.appContext.resources.getString(
                        R.string.fingerprint_off
                    ) else Utils.appContext.resources.getString(
                        R.string.fingerprint_in_use
                    )
                } else {
                    val f: String? =
                        PreferenceStore.getString(z_2.n(), "")
                    string = if (f == "username_login") {
                        if (!PreferenceStore.contains(
                                z_2.q()
                            )
                        ) Utils.appContext.resources.getString(
                            R.string.fingerprint_off
                        ) else if (k_2.i0() == PreferenceStore.getString(
                                z_2.q()
                            )
                        ) Utils.appContext.resources.getString(
                            R.string.fingerprint_on
                        ) else Utils.appContext.resources.getString(
                            R.string.fingerprint_in_use
                        )
                    } else if (f == "fingerprint_login") {
                        Utils.appContext.resources.getString(R.string.fingerprint_on)
                    } else {
                        ""
                    }
                }
                return string
            }
        /**
         * Returns the last listed credential whose type equals the device's biometric type name,
         * or null. The container cast is non-null, so a missing container throws.
         */
        val alternateCredential: AlternateCredential?
            get() {
                var alternateCredential: AlternateCredential? = null
                val container = SessionManager.getInstance().getDataContainer(
                    AlternateCredentialsDataContainer::class.java.name
                ) as AlternateCredentialsDataContainer
                val listCredentials = container.list
                if (listCredentials != null) {
                    for (next in container.list) {
                        if (next.type == BiometricUtils.getBiometricType(
                                Utils.appContext
                            ).name
                        ) {
                            alternateCredential = next
                        }
                    }
                }
                return alternateCredential
            }
        /**
         * Any throwable while reading the resource flag yields false.
         */
        val isFingerPrintEnabled: Boolean
            get() {
                var z = false
                try {
                    z = Utils.getBoolean(R.bool.fingerprint_enabled)
                } catch (th: Throwable) {
                }
                return z
            }
        val isHardwareDetected: Boolean
            get() {
                val fingerprintManager =
                    FingerPrintHelper.getInstance().fingerprintManager
                // False when the helper has no fingerprint manager.
                return fingerprintManager?.isHardwareDetected() ?: false
            }
        val isLoginWithUsername: Boolean
            get() = k_2.i0() == PreferenceStore.getString(
                z_2.q()
            )
        /**
         * True only when app_state is present and names either the new-install state or the
         * upgrade state.
         */
        val isNewInstallOrUpgrade: Boolean
            get() = if ((PreferenceStore.contains("app_state") && PreferenceStore.getString(
                    "app_state"
                ) == AppLaunchState.APP_NEW_INSTALL.stateName) || (PreferenceStore.contains(
                    "app_state"
                ) && PreferenceStore.getString("app_state") == AppLaunchState.APP_UPGRADE.stateName)
            ) true else false

        /**
         * Creates the controller on the first call, under the companion's lock, and returns that
         * same one afterwards unless instance is reassigned.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FingerPrintManagerController {
            if (instance == null) {
                instance = FingerPrintManagerController()
            }
            return instance!!
        }

        /**
         * Fills 64 bytes from SecureRandom and passes them through k_2.O; any exception is logged
         * and yields null.
         */
        fun generateKey(): String? {
            return try {
                val bArr = ByteArray(64)
                SecureRandom().nextBytes(bArr)
                k_2.O(bArr)
            } catch (e: Exception) {
                e.message
                Utils.debugLog()
                null
            }
        }

        /**
         * Cancels a running biometric prompt if there is one, and clears the signal so that a
         * second call does nothing.
         */
        @JvmStatic
        fun cancelAuthentication() {
            val instance = FingerPrintHelper.getInstance()
            val cancellationSignal = instance.cancellationSignal
            if (cancellationSignal != null) {
                cancellationSignal.cancel()
                instance.cancellationSignal = null
            }
        }

        @JvmStatic
        fun clearFingerPrintData() {
            val instance = ServiceLocator.get(SecureStore::class.java)
            instance.clear()
            PreferenceStore.remove("business_bio_id")
            PreferenceStore.remove("consumer_bio_id")
            PreferenceStore.putString(z_2.o(true), "username_login")
            PreferenceStore.putString(
                z_2.o(false),
                "username_login"
            )
        }

        /**
         * Decides whether to offer biometric login and shows the dialog if one is not already on
         * screen. It returns the decision even when no new dialog is shown.
         */
        fun showFingerPrintPrompt(context: Context?, resultCallback: ResultCallback?): Boolean {
            if (!BiometricUtils.isBiometricAvailable(Utils.appContext)) {
                return false
            }
            var bool: Boolean
            var dialog: Dialog? = null
            // First launch after an install or upgrade with no recorded prompt answer: prompt at
            // once.
            if (isNewInstallOrUpgrade && !PreferenceStore.contains("FP_LOGIN_PROMPT")) {
                bool = true
            } else {
                val type = ProfileStatus.ProfileStatusType.ALTERNATE_CREDENTIAL
                val profileStatusConfiguration =
                    d_2.t(ProfileStatusConfiguration::class.java) as ProfileStatusConfiguration?
                var next: ProfileStatus?
                val it =
                    (if (profileStatusConfiguration != null) profileStatusConfiguration.profileStatuses else ArrayList<ProfileStatus>()).iterator()
                // Finds the first ALTERNATE_CREDENTIAL profile status; next stays null when there
                // is none, or when the configuration is missing.
                while (true) {
                    if (!it.hasNext()) {
                        next = null
                        break
                    }
                    next = it.next()
                    if (type === next!!.type) {
                        break
                    }
                }
                // An INACTIVE reason wipes the fingerprint data and prompts again.
                if ("INACTIVE".equals(next?.status?.reason, true)) {
                    getInstance()
                    clearFingerPrintData()
                    bool = true
                } else {
                    // Otherwise, re-prompt only after an install or upgrade, when the user earlier
                    // chose learn more (value 1) and more than 30 days have passed. Example: a gap
                    // of 31.5 days is 2,721,600,000 ms; divided by 86,400,000 it gives 31, which
                    // is more than 30, so prompt. An exact 30 days gives 30, so no prompt.
                    var z2 = false
                    if (isNewInstallOrUpgrade) {
                        if (PreferenceStore.getInt(
                                "FP_LOGIN_PROMPT"
                            ) == 1
                        ) {
                            val timeInMillis = Calendar.getInstance().timeInMillis
                            val promptDate = PreferenceStore.getLong("FP_LOGIN_PROMPT_DATE")
                            // Ask again once more than 30 days have passed since the last prompt.
                            z2 = (Math.abs(timeInMillis - promptDate) / 86400000L).toInt() > 30
                        }
                    }
                    bool = if (z2) {
                        // Recording 2 stops this date-based re-prompt from firing again.
                        PreferenceStore.putInt(2, "FP_LOGIN_PROMPT")
                        true
                    } else {
                        false
                    }
                }
            }
            if (bool) {
                if (BiometricUtils.isFaceUnlock(Utils.appContext)) {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_FACE_UNLOCK_PROMPT)
                } else {
                    AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT)
                }
                // A dialog already on screen is left alone: dialog stays null and nothing new is
                // shown.
                if (BiometricUtils.fingerPrintAlertDialog == null || !BiometricUtils.fingerPrintAlertDialog!!
                        .isShowing()
                ) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(
                        Utils.getFormattedString(
                            R.string.biometric_prompt_dialog_title,
                            BiometricUtils.getBiometricName(Utils.appContext)
                        )
                    ).setMessage(
                        Utils.getFormattedString(
                            R.string.fingerprint_prompt_dialog_message,
                            BiometricUtils.getBiometricName(Utils.appContext)
                        )
                    ).setPositiveButton(
                        R.string.fingerprint_prompt_dialog_positive_btn_text
                    ) { _, _ ->
                        if (BiometricUtils.hasFaceUnlock(Utils.appContext)) AnalyticsTracker.track(IfsAppState.TRACK_FACE_UNLOCK_PROMPT_ENABLE)
                        else AnalyticsTracker.track(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_ENABLE)
                        // Accepting enables the feature, records the answer as 2 and reports true.
                        Utils.enableFeature("fingerprint_feature")
                        PreferenceStore.putInt(2, "FP_LOGIN_PROMPT")
                        resultCallback!!.onResult(true)
                    }.setNeutralButton(
                        R.string.fingerprint_prompt_dialog_neutral_btn_text
                    ) { _, _ ->
                        if (BiometricUtils.isFaceUnlockAvailable(Utils.appContext)) AnalyticsTracker.trackState(IfsAppState.TRACK_FACE_UNLOCK_PROMPT_LEARNMORE)
                        else AnalyticsTracker.trackState(IfsAppState.TRACK_FINGERPRINT_ID_PROMPT_LEARNMORE)
                        // Learn more stores 1 with the current time, which arms the 30-day
                        // re-prompt above, then reports false.
                        PreferenceStore.putInt(1, "FP_LOGIN_PROMPT")
                        PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "FP_LOGIN_PROMPT_DATE")
                        Utils.showFeatureInfo("fingerprint_feature")
                        resultCallback!!.onResult(false)
                    }.setNegativeButton(
                        R.string.fingerprint_prompt_dialog_negative_btn_text,
                        CancelClickListener()
                    )
                    BiometricUtils.fingerPrintAlertDialog = builder.create()
                    // The user can close the dialog only through its buttons.
                    BiometricUtils.fingerPrintAlertDialog!!.setCancelable(false)
                    BiometricUtils.fingerPrintAlertDialog!!.setCanceledOnTouchOutside(false)
                    dialog = BiometricUtils.fingerPrintAlertDialog
                }
                if (dialog != null) {
                    dialog.show()
                }
            }
            return bool
        }
    }
}
