package com.banking.bankinglibrary.webinterface

import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.n_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.banking.bankinglibrary.controller.SessionFragment
import com.entrust.digitalcard.mock.ui.GooglePayMockActivity
import com.entrust.digitalcard.shared.devicewallet.DeviceWalletStatus
import com.squareup.moshi.Moshi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.AppLogger
import com.entrust.digitalcard.shared.devicewallet.DeviceWallet
import com.entrust.digitalcard.shared.devicewallet.DeviceWalletManager

/**
 * JAVASCRIPT INTERFACE for integration with Cards UI.
 * Cards UI will call on/towards this JavaScript interface when needed.
 * Mobile iOS/Android application includes this JavaScript interface to serve callback methods when called on/towards by Cards UI
 */
class EntrustCardProvisioningJSInterface (val fragment: SessionFragment, val webView: WebView) : CardJsBridge {

        /**
         * Assigned in initialize(); reading it before initialize() has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var walletManager: DeviceWalletManager

        /**
         * Replaced in initialize() from a background coroutine, so until that finishes,
         * containsCard and pushCard see the empty list.
         */
        var deviceWallets: List<DeviceWallet> = emptyList()

        /**
         * Yields one entry per known device wallet, in the order of deviceWallets; with no wallets
         * the result is an empty list.
         */
        private suspend fun determineCardMembership(cardDigits: String): List<CardMembership> {
            val membership = mutableListOf<CardMembership>()

            for(deviceWallet in deviceWallets) {
                // Membership is reported as the inverse of the wallet's push readiness.
                membership.add(CardMembership(deviceWallet.name, !isReadyForPush(deviceWallet, cardDigits)))
            }
            return membership
        }

        private suspend fun isReadyForPush(deviceWallet: DeviceWallet, cardDigits: String): Boolean = suspendCoroutine { continuation ->
            deviceWallet.isReadyForPush(cardDigits) { continuation.resume(it) }
        }

        private suspend fun getWallets(): List<DeviceWallet>? = suspendCoroutine { continuation ->
            // Requires an initialized wallet manager.
            walletManager.getWallets { continuation.resume(it) }
        }

        /**
         * Bridges the SDK's callback-based canPushCard into a suspending call, resuming with
         * whatever Boolean the callback reports.
         */
        private suspend fun canPushCard(deviceWallet: DeviceWallet): Boolean = suspendCoroutine { continuation ->
            deviceWallet.canPushCard { continuation.resume(it) }
        }

        companion object {
            /**
             * Shared across all instances through the companion object, so opaque data posted by
             * one interface reaches observers registered by any other.
             */
            val opaqueDataLiveData = MutableLiveData<String>()

            /**
             * One Moshi instance is reused for every JSON encoding in this class.
             */
            val moshi = Moshi.Builder().build()
        }


    /**
     * Initialize service - posts initializationComplete to the web view with the wallet list
     */
    @JavascriptInterface
    override fun initialize() {
            // Should return wallet list - empty array or array with values. Encode as JSON and post to initializationComplete.
            AppLogger.info("CARDS UI/JS layer is Initializing, hash = %d", hashCode())

            // Set SANDBOX Environment to False for PRODUCTION Environment
            AppLogger.debug("===== Native layer setting Entrust Prod Environment")
            // viewMockWallet() opens the mock wallet screen only while this flag is true, so
            // setting it false here turns that path off after initialize().
            n_2.l=false

            // Fails when the fragment is not attached to an activity.
            fragment.requireActivity()
            // A new wallet manager is created on every initialize() call, replacing any earlier
            // one.
            walletManager = DeviceWalletManager(fragment.requireActivity())

            // Runs on the IO dispatcher, so the wallet lookup happens off the main thread; the
            // result reaches the page through postToWebView.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                    AppLogger.debug("===== Native layer checking SDK to get the list of wallets on the device and getWallet() is called.")

                    // A null result is treated as no wallets, so the page still receives
                    // initializationComplete with an empty JSON array.
                    deviceWallets = getWallets() ?: listOf()
                    val walletNames = deviceWallets.map { it.name }
                    // Only the wallet names are encoded, for example ["WalletA","WalletB"].
                    val walletListJSON = moshi.adapter(List::class.java).toJson(walletNames)

                    AppLogger.debug("Wallet JSON: $walletListJSON")
                    postToWebView("initializationComplete", walletListJSON)
            }
    }


    /** Check the card against every device wallet and post the memberships to containsCardComplete.
     *
     * @param cardDigits Card digits to search for in the wallets.
     */
    @JavascriptInterface
    override fun containsCard(cardDigits: String) {
            AppLogger.debug("CARDS UI/JS layer checking containsCard() for Card: $cardDigits")

            if (TextUtils.isEmpty(cardDigits)) {
                sendError("NA", 3005, "CARDS UI/JS layer calling containsCard() with cardDigits as null or empty.")
                return
            }

            // The membership lookup suspends, so it runs in a coroutine tied to the fragment's
            // lifecycle and is cancelled when that lifecycle ends.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                val memberships = determineCardMembership(cardDigits)
                AppLogger.debug("For the card digits ${cardDigits} Determine CardMembership ${memberships}.")
                // Each CardMembership is serialised by Moshi into a JSON array posted to
                // containsCardComplete.
                val cardMembershipJSON = moshi.adapter(List::class.java).toJson(memberships)
                postToWebView("containsCardComplete", cardMembershipJSON)
            }
    }

    /** Add a credit card to the selected wallet.
     *
     * @param cardDigits Card number
     * @param walletName Wallet name
     */
    @JavascriptInterface
    override fun pushCard(cardDigits: String, walletName: String?) {
            AppLogger.debug("CARDS UI/JS layer calling pushCard() to add card $cardDigits using $walletName")

            if (TextUtils.isEmpty(cardDigits)) {
                sendError("NA", 3006, "CARDS UI/JS layer calling pushCard() with cardDigits as null or empty.")
                return
            }

            if (TextUtils.isEmpty(walletName)) {
                sendError(cardDigits,3007, "CARDS UI/JS layer calling pushCard() with walletName as null or empty.")
                return
            }

            //TO Do is it possible there is no such wallet with the given name? may also want to cover that.
            val deviceWallet = deviceWallets.first { it.name == walletName }

            // Any wallet that is not active gets a device wallet error.
            when (deviceWallet.status) {
                // NOT_CONFIGURED and NOT_SUPPORTED map to codes 1003 and 1002 inside
                // sendDeviceWalletError.
                DeviceWalletStatus.NOT_CONFIGURED ->
                        sendDeviceWalletError(cardDigits, deviceWallet)
                DeviceWalletStatus.NOT_SUPPORTED ->
                        sendDeviceWalletError(cardDigits, deviceWallet)
                DeviceWalletStatus.ACTIVE -> {

                    //setting up empty PushOpaqueDataProvider object
                    var pushOpaqueDataProvider = PushOpaqueDataProvider()

                    //setting up empty PushCardCallback object
                    var pushCardCallback = PushCardCallback()

                    // canPushCard suspends on the SDK callback, so the check and the push run
                    // inside a coroutine.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {

                        // Reject the push when the wallet refuses the card.
                        if (!canPushCard(deviceWallet)) {
                            val errorMsg = "MOBILE Native layer receives rejection to add card $cardDigits in wallet ${deviceWallet.name} by deviceWallet.canPushCard()."

                            AppLogger.error(errorMsg)

                            sendError(cardDigits, 3001, errorMsg)
                            this.cancel()
                            return@launch

                        }

                        // Exceptions thrown by the push are reported to the page as code 3002 with
                        // the exception message.
                        try {
                            AppLogger.debug("MOBILE Native layer pushing card to SDK to get it added in the wallet.")
                            deviceWallet.push(fragment.requireActivity(), pushOpaqueDataProvider, pushCardCallback)

                        } catch (ex: Exception) {
                            AppLogger.debug("MOBILE Native layer gets exception while pushing card to SDK to get it added in the wallet.")
                            sendError(cardDigits, 3002, ex.message)
                        }

                    }


                }
                else ->
                        sendDeviceWalletError(cardDigits, deviceWallet)

            }
    }

    /**
     * Obtain the card opaque data from Cards UI layer post success result from External Web View for Entrust.
     */
    @JavascriptInterface
    override fun returnCardOpaqueData(opaqueDataPassedFromCardUI: String?) {
        AppLogger.debug("CARDS UI/JS layer calling returnCardOpaqueData: $opaqueDataPassedFromCardUI")

        // A null value is never posted, but an empty string is, and that empty value then also
        // raises error 3004 below.
        if(opaqueDataPassedFromCardUI != null) {
            // post the opaque data to the live data observers
            opaqueDataLiveData.postValue(opaqueDataPassedFromCardUI)
        }

        // if any empty data is received as the opaque value then show appropriate error.
        if(TextUtils.isEmpty(opaqueDataPassedFromCardUI)) {
            AppLogger.debug("CARDS UI/JS layer returning data as $opaqueDataPassedFromCardUI value")

            // LiveData.removeObservers and setting value must run on the main thread, hence
            // Dispatchers.Main.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                AppLogger.info("remove CardLiveData Observers")
                opaqueDataLiveData.removeObservers(fragment.viewLifecycleOwner)
                // Resets the shared value to empty after observers are detached, so a later
                // observer does not receive the stale data.
                opaqueDataLiveData.value = ""
            }
            val errorMsg = "MOBILE Native layer receives card data as $opaqueDataPassedFromCardUI from Cards/UI layer."
            // There are no card digits in this context, so the error carries an empty card field.
            sendError("", 3004, errorMsg)
        }
    }

    @JavascriptInterface
    override fun viewMockWallet() {
        // Uses the flag that initialize() sets; after initialize() has run it is false, so no
        // activity is started.
        if(n_2.l) {
            val intent = Intent(fragment.activity, GooglePayMockActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    /**
     * Posts a JSON payload to the named JS function.
     *
     * @param data - JSON Stringified payload.
     */
    private fun postToWebView(functionName: String, data: String) {
            // evaluateJavascript must run on the WebView's thread, so the task is queued with
            // webView.post instead of being run from the IO coroutines.
            webView.post(JavascriptEvaluationTask(this, functionName, data, null))
        }


    /**
     * Sends ERROR to Cards UI layer
     *
     * @param lastFourDigits
     * @param code
     * @param message
     */
    private fun sendError(lastFourDigits: String, code: Int?, message: String?) {

        // The first argument is whatever card string the caller has, or "NA" or "" when none
        // applies.
        val errorParams = ErrorParams(lastFourDigits, code, message)

        AppLogger.debug("Error sent to JS WITH Code $code with message: $message")

        // Every error reaches the page through the same "error" JS function, with the code telling
        // the cases apart.
        val errorPayload = moshi.adapter(ErrorParams::class.java).toJson(errorParams)

        postToWebView("error", errorPayload)
    }

    /**
     * Sends a device wallet status ERROR to Cards UI layer
     *
     * @param lastFourDigits
     * @param deviceWallet
     */
    private fun sendDeviceWalletError(lastFourDigits: String, deviceWallet: DeviceWallet) {
        var errorCode: Int
        var errorMessage: String

        // Define error codes and messages based on the DeviceWallet status
        when (deviceWallet.status) {
            // Codes here (1000–1003) are kept apart from the 300x codes used by sendError.
            DeviceWalletStatus.ACTIVE -> {
                errorCode = 1001
                errorMessage = "DeviceWallet is Active!"
            }
            DeviceWalletStatus.NOT_SUPPORTED -> {
                errorCode = 1002
                errorMessage = "WalletError:NotSupported - DeviceWallet Not Supported!"
            }
            DeviceWalletStatus.NOT_CONFIGURED -> {
                errorCode = 1003
                errorMessage = "WalletError:NotConfigured - DeviceWallet Not Configured!"
            }
            else -> {
                // Handle unknown or other cases
                errorCode = 1000
                errorMessage = "WalletError: Unknown error for Device Wallet Failure!"
            }
        }

        // The payload is encoded twice, once for the log line and once to send; both encodings are
        // identical.
        val errorParams = ErrorParams(lastFourDigits, errorCode, errorMessage)
        // This error is sent to Web-View when Device Wallet NOT_CONFIGURED or NOT_SUPPORTED or
        // any other error which does not have separate error code.
        AppLogger.debug("Device Wallet Error sent to JS without separate code with message: ${moshi.adapter(ErrorParams::class.java).toJson(errorParams)}")

        val errorPayload = moshi.adapter(ErrorParams::class.java).toJson(errorParams)

        postToWebView("error", errorPayload)

    }

}
