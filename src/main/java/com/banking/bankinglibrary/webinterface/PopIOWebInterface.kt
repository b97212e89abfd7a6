package com.banking.bankinglibrary.webinterface

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.n_2
import androidx.appcompat.widget.k_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.JSON.fiConfiguration.PopIOConfiguration
import com.banking.bankinglibrary.utils.Utils
import com.financialtown.ft_sdk.FTActivityRequestCode
import com.financialtown.ft_sdk.FTAuthenticationInfo
import com.financialtown.ft_sdk.FTTermsAndConditionsActivity
import com.financialtown.ft_sdk.FTVideoActivityInfo
import com.financialtown.ft_sdk.FT_MobileWebService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory
import logging.AppLogger
import session.SessionManager
import com.financialtown.ft_sdk.WidgetConfig
import java.io.InputStream
import java.io.InputStreamReader
import java.util.stream.Collectors

class PopIOWebInterface

/**
 * @param fragment The fragment hosting the web view
 */
(private val fragment: SessionFragment , private val webView: WebView) {

    val gson: Gson = Gson()

    private val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(fragment.requireContext())

    private var errorStatusFactory: ErrorStatusFactory = k_2.b0(ErrorStatusFactory::class.java)

    private var activityController: IFSActivityController? = fragment.requireActivity() as? IFSActivityController

    // On success this sends the customer's first name, last name, email and fiId as an
    // FTAuthenticationInfo; on failure it shows the generic error dialog.
    private val mobileWebServiceAvailable: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val success = intent?.getBooleanExtra("success", false) ?: false
            if(success) {
                AppLogger.log("MobileWebService is ready")
                val customerData = SessionManager.getInstance().customerData
                val authenticationInfo = FTAuthenticationInfo()
                // customerData and the nested person and personName are dereferenced without null
                // checks, so they must be loaded before the service reports ready.
                authenticationInfo.e = customerData.person.personName.firstName
                authenticationInfo.k = customerData.person.personName.lastName
                authenticationInfo.l = customerData.emailAddress
                authenticationInfo.a = SessionManager.getInstance().fiId

                val authenticateIntent = Intent(FT_MobileWebService.ACTION_AUTHENTICATE)
                authenticateIntent.putExtra("info", authenticationInfo)
                broadcastManager.sendBroadcast(authenticateIntent)
            } else {
                AppLogger.log("MobileWebService failed start")
                activityController?.showErrorDialog(errorStatusFactory.create(ErrorStatus.Action.DISMISS, Utils.getString(R.string.popio_error_message)))
            }
        }
    }

    private val authenticationResponseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val success = intent?.getBooleanExtra("authentication_success", false) ?: false
            if(success) {
                AppLogger.log("Authentication Successful")
            } else {
                // The success flag is false when the intent is null, and the null assertion then
                // throws before the dialog can show.
                val message = intent!!.getStringExtra("error_message")
                AppLogger.log("Authentication Failed - $message")
                activityController?.showErrorDialog(errorStatusFactory.create(ErrorStatus.Action.DISMISS, Utils.getString(R.string.popio_error_message)))
            }
        }
    }

    private var webSocketConnected: Boolean = false
    private val webSocketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each status broadcast tells whether the service's connection is up; without it
            // startVideoCall shows the disconnected message.
            webSocketConnected = intent?.getBooleanExtra("connected", false) ?: false
            AppLogger.log("Web Socket status received")
        }
    }

    private var availableGroups: Map<String, String>? = null

    private val groupReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The groups are kept, so a later getAvailableGroups posts them again.
            @Suppress("UNCHECKED_CAST")
            availableGroups = intent?.getSerializableExtra("groups") as? Map<String, String>
            AppLogger.log("Groups received")
            postAvailableGroups(availableGroups ?: HashMap())
        }
    }

    // The receivers are registered before the service starts so its first broadcasts are not
    // missed.
    init {
        // Set the images used by the popio widget
        WidgetConfig().widgetHeader = R.drawable.icon_login_header_logo
        WidgetConfig().widgetBody = R.drawable.launch_background
        // Receivers registered here are unregistered when the hosting fragment's view, which holds this web view, is destroyed.
        broadcastManager.registerReceiver(groupReceiver, IntentFilter(FT_MobileWebService.ACTION_GROUPS))
        broadcastManager.registerReceiver(mobileWebServiceAvailable, IntentFilter(FT_MobileWebService.ACTION_SERVICE_STATUS))
        broadcastManager.registerReceiver(authenticationResponseReceiver, IntentFilter(FT_MobileWebService.ACTION_AUTHENTICATION_RESPONSE))
        broadcastManager.registerReceiver(webSocketReceiver, IntentFilter(FT_MobileWebService.ACTION_WEB_SOCKET_STATUS))
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                broadcastManager.unregisterReceiver(groupReceiver)
                broadcastManager.unregisterReceiver(mobileWebServiceAvailable)
                broadcastManager.unregisterReceiver(authenticationResponseReceiver)
                broadcastManager.unregisterReceiver(webSocketReceiver)
            }
        })

        // Start the mobile web service
        fragment.requireContext().startService(Intent(fragment.requireContext(), FT_MobileWebService::class.java))
    }

    private fun postAvailableGroups(groups: Map<String, String>) {
        // Each value is parsed from JSON by GroupEntryMapper, so one bad value throws and nothing
        // is posted.
        val mapped = groups.entries.stream().collect(Collectors.toMap({ it: Map.Entry<String, String> -> it.key }, GroupEntryMapper(this)))
        // The JSON's backslashes and single quotes are escaped, so the page gets it as sent.
        val finalString = "receiveAvailableGroups('${gson.toJson(mapped).replace("\\", "\\\\").replace("'", "\\'")}')"
        // evaluateJavascript must run on the WebView's thread, and JavascriptInterface calls
        // arrive on another thread, so the call is posted.
        webView.post { webView.evaluateJavascript(finalString, null) }
    }

    /**
     * This method is for use by JavaScript only.
     * The JS should call this method to request the groups
     */
    @JavascriptInterface
    fun getAvailableGroups() {
        // If there's already groups in memory, make a JS call to return them
        availableGroups?.let { postAvailableGroups(it) }
    }

    /**
     * This method is for use by JavaScript only.
     * The JS should call this method to request the config for popio on the Android platform
     * The config is read from the ft_sdk_config raw resource
     */
    @JavascriptInterface
    fun loadFTConfig() {
        // If the resource is missing or is not valid JSON, JS gets loadFTConfigFailure instead of
        // the success callback.
        val jsPackage: JsonObject?
        try {
            val inputStream: InputStream = fragment.resources.openRawResource(R.raw.ft_sdk_config)
            val streamReader = InputStreamReader(inputStream)
            jsPackage = streamReader.use { gson.fromJson(it, JsonObject::class.java) }
        } catch (e: Exception) {
            val errorReply = JsonObject()
            errorReply.add("errorMessage", JsonPrimitive("Unable to load ft_sdk_config file"))

            // Send reply to JS
            AppLogger.logError("Unable to load ft_sdk_config file", e)
            val finalErrorString = "loadFTConfigFailure('${gson.toJson(errorReply)}')"
            webView.post { webView.evaluateJavascript(finalErrorString, null) }
            return
        }

        // Send reply to JS
        val finalString = "loadFTConfigSuccess('${gson.toJson(jsPackage)}')"
        webView.post {  webView.evaluateJavascript(finalString, null) }
    }

    /**
     * This method is for use by the JavaScript interface. The JS should call this method with the
     * id of the person group to call.
     */
    @JavascriptInterface
    fun startVideoCall(personGroupId: String) {
        if (!webSocketConnected) {
            // The error dialog shows the disconnected message from PopIOConfiguration and takes no
            // action.
            activityController?.showErrorDialog(errorStatusFactory.create(ErrorStatus.Action.NONE, n_2.p(PopIOConfiguration::class.java).webSocketsDisconnectedMessage))
            return
        }

        val termsIntent = Intent(fragment.requireContext(), FTTermsAndConditionsActivity::class.java)

        // Prepare the intent for the newly beginning activity by passing the authenticated user info
        val info = FTVideoActivityInfo()
        val customerData = SessionManager.getInstance().customerData
        info.a = customerData.person.personName.firstName
        info.e = customerData.person.personName.lastName
        info.k = customerData.person.emailAddress
        info.s = personGroupId
        termsIntent.putExtra("info", info)

        // The hosting fragment receives the terms screen's result under the TERMS request code.
        fragment.startActivityForResult(termsIntent, FTActivityRequestCode.TERMS.value)
    }
}
