/*
 * Connects a page in a WebView to Visa's push provisioning SDK so a card can be added to a wallet.
 * Page scripts call the three JavascriptInterface methods with JSON strings, and each one parses
 * its JSON into an SDK request for the shared provisioningInterface. The SDK answers through the
 * listener overrides, which turn the response or error into JSON with Gson and post it to the
 * WebView. initialize must succeed first, because it creates provisioningInterface, and the other
 * two entry points dereference it with !!.
 */
package com.banking.bankinglibrary.webinterface

import android.content.Context
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.utils.Utils
import com.google.gson.Gson
import com.visa.mobileEnablement.inAppCore.VisaInAppConfig
import com.visa.mobileEnablement.inAppCore.VisaInAppCore
import com.visa.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.visa.mobileEnablement.pushProvisioning.VPCardProvisioningRequest
import com.visa.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.visa.mobileEnablement.pushProvisioning.VPError
import com.visa.mobileEnablement.pushProvisioning.VPInitResponse
import com.visa.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.visa.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.visa.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.visa.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.visa.mobileEnablement.pushProvisioning.VisaPushProvisioningInterfaceFactory
import com.visa.mobileEnablement.pushProvisioning.VisaPushProvisioningListener

import logging.AppLogger

import org.json.JSONObject

/**
 * The interface built in initialize is given this instance as its listener, so SDK outcomes arrive
 * at the overrides in this class.
 */
class PushProvisioningJsBridge(fragment: SessionFragment, val webView: WebView, val context: Context) : VisaPushProvisioningListener {

    /**
     * Stays null until initialize passes the version check and parses its JSON, and each
     * successful initialize replaces it.
     */
    private var provisioningInterface: VisaPushProvisioningInterface? = null
    private val gson: Gson = Gson()
    /**
     * Null when the hosting activity is not an IFSActivityController, and then the version-check
     * dialog in initialize is skipped.
     */
    private val activityController = fragment.requireActivity() as? IFSActivityController

    /**
     * All three failure callbacks share this method: it logs the description and posts the whole
     * VPError as JSON under processError, so the page gets one error path whatever step failed.
     */
    private fun reportError(logMessage: String, error: VPError){
        AppLogger.error("$logMessage: ${error.description}")
        val errorResponseJson = gson.toJson(error)
        // JavascriptInterface methods run on a background thread, and WebView work belongs on its
        // own thread, so results are queued with post.
        webView.post(JsCallRunnable(this, "processError", errorResponseJson))
    }

    override fun cardProvisioningFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        reportError("Card Provisioning Failure", error)
    }

    override fun cardProvisioningSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPCardProvisioningResponse) {
        AppLogger.i("Card provisioning successful!")
        val cardProvisioningResponseJson = gson.toJson(response)
        // Posts the serialized response under cardProvisioningSuccess.
        webView.post(JsCallRunnable(this, "cardProvisioningSuccess", cardProvisioningResponseJson))
    }

    @JavascriptInterface
    fun getSupportedWallets(vpSupportedWalletRequestJson: String) {
        var vpSupportedWalletRequest: VPSupportedWalletRequest

        try {
            val jsonObject = JSONObject(vpSupportedWalletRequestJson)
            val encryptedPayload = jsonObject.getString("encryptedPayload")
            vpSupportedWalletRequest = VPSupportedWalletRequest(encryptedPayload)
        } catch (ex: Exception) {
            AppLogger.error(ex, "There was an error parsing VPSupportedWalletRequest json")
            vpSupportedWalletRequest = VPSupportedWalletRequest("")
        }
        AppLogger.i("Getting supported wallets")
        // Throws if initialize has not yet created the interface.
        provisioningInterface!!.getSupportedWallets(vpSupportedWalletRequest)
    }

    override fun initializationFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        reportError("Initialization Failure", error)
    }

    override fun initializationSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse) {
        AppLogger.i("Initialization successful!")
        val initResponse = gson.toJson(response)
        // Posts the serialized init response under initializationSuccess.
        webView.post(JsCallRunnable(this, "initializationSuccess", initResponse))
    }

    @JavascriptInterface
    fun initialize(vpInitRequestJson: String) {
        // Work only goes ahead on Android 9 (API 28) or later. Older devices get an error dialog
        // with a BACK action, and nothing is configured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            activityController?.showErrorDialog(
                ErrorStatus(
                    ErrorStatus.Action.BACK, ErrorStatusContainer().apply {
                        titleResId = R.string.AlertTitle_Error
                        message = Utils.getString(R.string.visasafe_version_not_supported)
                    }
                )
            )
            return
        }
        try {
            val jsonObject = JSONObject(vpInitRequestJson)
            val appId = jsonObject.getString("appId")
            val environmentName = jsonObject.getString("environment")
            // The match ignores case, so "Production" and "PRODUCTION" both select Production,
            // while "prod" or any other value selects Sandbox.
            val environment = if (environmentName?.lowercase() == "production") {
                VisaInAppEnvironment.Production
            } else {
                VisaInAppEnvironment.Sandbox
            }
            val visaInAppConfig = VisaInAppConfig(environment, appId)
            // The core SDK is set up with the environment and app id before the provisioning
            // interface is created and initialized.
            VisaInAppCore.configure(context, visaInAppConfig)

            provisioningInterface =
                VisaPushProvisioningInterfaceFactory.createPushProvisioningInterface(this)
            AppLogger.i("Initializing")
            provisioningInterface!!.initialize()
        } catch (ex: Exception) {
            // Any exception in this block is only logged, including one from configure or
            // initialize, and no callback is posted to the page.
            AppLogger.error(ex, "There was an error parsing VPInitRequest json")
        }
    }

    @JavascriptInterface
    fun startCardProvisioning(vpCardProvisioningRequestJson: String) {
        var vpCardProvisioningRequest: VPCardProvisioningRequest
        // Declared outside the try so the catch can reuse it. If walletCode or walletName is
        // missing, getString throws before this is assigned.
        var walletName = ""

        try {
            val jsonObject = JSONObject(vpCardProvisioningRequestJson)
            val walletCode: String? = jsonObject.getString("walletCode")
            walletName = jsonObject.getString("walletName")
            // Only Google Pay push provisioning is supported; any other code falls back to it
            val supportedWalletCode = when (walletCode?.lowercase()) {
                "googlepaypushprovision" -> VPSupportedWalletCode.GooglePayPushProvision
                else -> {
                    // For example, "GooglePayPushProvision" matches the case above, while
                    // "samsungpay" lands here and still gets the Google Pay code.
                    AppLogger.i("Invalid wallet code provided, using default wallet code")
                    VPSupportedWalletCode.GooglePayPushProvision
                }
            }

            vpCardProvisioningRequest =
                VPCardProvisioningRequest(supportedWalletCode, walletName)

        } catch (ex: Exception) {
            AppLogger.error(ex, "There was an error parsing VPCardProvisioningRequest json")
            // Even when the JSON is malformed, provisioning still starts with the Google Pay code.
            vpCardProvisioningRequest = VPCardProvisioningRequest(
                VPSupportedWalletCode.GooglePayPushProvision, walletName
            )
        }
        AppLogger.i("Starting card provisioning")
        // Needs initialize to have run first, and throws otherwise.
        provisioningInterface!!.startCardProvisioning(context, vpCardProvisioningRequest)
    }

    override fun supportedWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        reportError("Supported Wallet Failure", error)
    }

    override fun supportedWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        AppLogger.i("Supported wallets successful!")
        val supportedWalletsResponseJson = gson.toJson(response)
        // Posts the serialized wallet list under supportedWalletSuccess.
        webView.post(JsCallRunnable(this, "supportedWalletSuccess", supportedWalletsResponseJson))
    }

}
