/*
 * Receives messages from the watch and sends each one to a handler chosen by its path prefix:
 * ping, permission setup, balance request, transaction request, or an error reply for any other
 * path. Replies are queued through WearAccountSync.enqueueSendMessage, often on "/setPermission"
 * carrying an encoded error code. Requests are gated by QuickBalanceManager feature checks and by
 * the stored "isWearPermissionEnabled" preference. The only state kept in the service is
 * tokenReceived. The session callback onMessage sets it, and the ping handler reads it, both under
 * the service's own lock.
 */
package com.banking.bankinglibrary.wearplugin.services

import android.content.Intent
import android.os.Message
import androidx.appcompat.widget.ErrorCodeEncoder
import app.util.PreferenceStore
import app.wear.WearAccountSync
import tracking.AnalyticsTracker
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.services.UnSecuredConfigService
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import logging.AppLogger
import messaging.MessageCallbacks
import com.banking.apigeeconnectionmodule.api.OAuthCredentials
import session.SessionManager

class WearMessageListenerService : WearableListenerService(), MessageCallbacks,
    NetworkEventListener {

    private val sessionManager = SessionManager.getInstance()
    /**
     * This flag starts false. It is read and written only inside synchronized(this).
     */
    private var tokenReceived = false

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        // Kotlin's String(ByteArray) decodes as UTF-8. The decoded text is used here only for
        // logging.
        val data = String(messageEvent.data)

        AppLogger.logWriter.write("Message Received in MobileMessageListenerService $data")

        AppLogger.logWriter
            .write("Path Received in MobileMessageListenerService ${messageEvent.path}")

        // Prefixes are matched without regard to case, and the first match wins. For example,
        // "/GETBALANCE/x" is handled by the balance branch.
        when {
            messageEvent.path.startsWith("/ping", true) -> {
                // Until onMessage has fired, a ping starts a session with this service as the
                // callback and starts the config service. The later onMessage call then sends the
                // permission status. Once the flag is set, a ping only resends the status.
                if (!synchronized(this) { tokenReceived }) {
                    sessionManager.startSession(AppConstants.SESSION_CONFIG, this)
                    startService(
                        Intent(
                            this,
                            UnSecuredConfigService::class.java
                        )
                    )
                } else {
                    WearAccountSync.sendPermissionStatus()
                }
            }
            messageEvent.path.startsWith(
                "/setPermission",
                true
            ) -> {
                AppLogger.logWriter.write("Set Permission")
                // Both feature switches must be on. If either is off, the watch gets code 10 on
                // "/setPermission".
                if (QuickBalanceManager.isQuickBalanceEnabled2() && QuickBalanceManager.isWearEnabled()) {
                    PreferenceStore.putBoolean("isWearPermissionEnabled", true)
                    // The stored token counts as missing if the key is absent, its value is null,
                    // or its value is empty. In any of these cases a new token has to be fetched
                    // before the balance can be read.
                    if (!PreferenceStore.contains(AppConstants.QB_OAUTH2_TOKEN) || PreferenceStore.getString(
                            AppConstants.QB_OAUTH2_TOKEN
                        ) == null || PreferenceStore.getString(
                            AppConstants.QB_OAUTH2_TOKEN
                        )!!.isEmpty()
                    ) {
                        // A token can be fetched only inside an active session. The listener is
                        // assigned before fetchQuickBalances so that the status callback has a
                        // receiver, and WearAuthTokenListener then continues with the balance or
                        // an error.
                        if (SessionManager.getInstance().sessionActive) {
                            QuickBalanceManager.getInstance()
                                .statusListener = WearAuthTokenListener(this)
                            QuickBalanceManager.storeQuickBalanceGuid()
                            QuickBalanceManager.getInstance().fetchQuickBalances()
                            QuickBalanceManager.storeRegDdState()
                        } else {
                            WearAccountSync.enqueueSendMessage(
                                "/sendError",
                                ErrorCodeEncoder.encode(3)
                            )
                        }
                    } else {
                        // A stored token is present, so the balance is requested directly.
                        WearAccountSync.getBalance(this)
                    }
                } else {
                    WearAccountSync.enqueueSendMessage(
                        "/setPermission",
                        ErrorCodeEncoder.encode(10)
                    )
                }
            }
            messageEvent.path.startsWith(
                "/getBalance",
                true
            ) -> {
                AppLogger.logWriter.write("Mobile-Wear WEAR_GET_BALANCE")
                if (QuickBalanceManager.isQuickBalanceEnabled2() && QuickBalanceManager.isWearEnabled()) {
                    // The permission flag is written by the "/setPermission" handling or by
                    // WearAuthTokenListener. A missing key counts as not granted, and the watch
                    // then gets code 9.
                    if (PreferenceStore.contains("isWearPermissionEnabled") && PreferenceStore.getBoolean(
                            "isWearPermissionEnabled"
                        )
                    ) {

                        AppLogger.logWriter.write("2. came here")

                        WearAccountSync.getBalance(this)
                    } else {

                        AppLogger.logWriter.write("3. came here")

                        WearAccountSync.enqueueSendMessage(
                            "/setPermission",
                            ErrorCodeEncoder.encode(9)
                        )
                    }
                } else {

                    AppLogger.logWriter.write("1. came here")

                    WearAccountSync.enqueueSendMessage(
                        "/setPermission",
                        ErrorCodeEncoder.encode(10)
                    )
                }
            }
            messageEvent.path.startsWith(
                "/getTransaction",
                true
            ) -> {
                if (QuickBalanceManager.isQuickBalanceEnabled2() && QuickBalanceManager.isQuickBalanceTransactionsEnabled() && QuickBalanceManager.isWearEnabled()) {

                    // The payload is the account id text. An empty or absent id returns without
                    // sending any reply to the watch.
                    val accountId =
                        messageEvent.data?.let { String(it) }

                    if (accountId.isNullOrEmpty()) {
                        return
                    }

                    // This check runs after the id check, so a request with an empty id never gets
                    // a permission error.
                    if (!(PreferenceStore.contains("isWearPermissionEnabled") && PreferenceStore.getBoolean(
                            "isWearPermissionEnabled"
                        ))
                    ) {
                        WearAccountSync.enqueueSendMessage(
                            "/setPermission",
                            ErrorCodeEncoder.encode(9)
                        )
                        return
                    }

                    AppLogger.logWriter
                        .write("Mobile-Wear WEAR_GET_TRANSACTION")
                    AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION)
                    accountId.let {
                        AppLogger.logWriter.write("getTransaction for account Id: $it")
                    }
                    if (accountId.isNullOrEmpty()) {
                        AppLogger.logWriter.write("getTransaction for account Id: $accountId")
                        return
                    }
                    val credentials = OAuthCredentials(Utils.getClientId(), Utils.getClientSecret())
                    Utils.getClientSecret()
                    // The URL is built from a string template filled with the fiid resource, the
                    // stored "qb_enabled_id" and the account id.
                    val endpoint = Utils.buildUrl(
                        Utils.getFormattedStringResource(
                            R.string.oauth2_base_get_transaction_details_url,
                            Utils.getStringResource(R.string.fiid),
                            PreferenceStore.getString("qb_enabled_id"),
                            accountId
                        )
                    )
                    try {
                        // Transaction results go to WearAccountSync.transactionCallback. Here only
                        // an immediate FAILURE return value is turned into an error for the watch.
                        val type = ApigeeConnection.getConnection(
                            Utils.appContext,
                            QuickBalanceManager.getMode()
                        ).getTransactionDetails(
                            this, credentials,
                            PreferenceStore.getString(AppConstants.QB_OAUTH2_TOKEN),
                            endpoint,
                            Utils.getStringResource(R.string.fiid),
                            PreferenceStore.getString("qb_enabled_id"),
                            Utils.getAppTypeValue(AppConstants.AppType.WEAR),
                            WearAccountSync.transactionCallback
                        )
                        if (type == ApigeeConnection.ReturnType.FAILURE) {
                            WearAccountSync.enqueueSendMessage(
                                "/sendError",
                                ErrorCodeEncoder.encode(1)
                            )
                        }
                    } catch (e: Exception) {
                        // Exceptions are logged and reported to the watch like a failure.
                        AppLogger.logWriter.write("getTransaction exception : $e")
                        WearAccountSync.enqueueSendMessage(
                            "/sendError",
                            ErrorCodeEncoder.encode(1)
                        )
                    }
                } else {
                    // Reached when any of the three feature switches is off, including the
                    // transactions switch.
                    WearAccountSync.enqueueSendMessage(
                        "/setPermission",
                        ErrorCodeEncoder.encode(10)
                    )
                }
            }
            else -> {
                // Any path that matches no prefix above gets code 6 on "/setPermission".
                WearAccountSync.enqueueSendMessage(
                    "/setPermission",
                    ErrorCodeEncoder.encode(6)
                )
            }
        }
    }

    /**
     * Network events are ignored by this service.
     */
    override fun onNetworkEvent(message: Message) {
    }

    /**
     * This is the session callback started by the ping branch. It marks the token as received, so
     * later pings skip the session start, and then reports the permission status to the watch.
     */
    override fun onMessage(message: Message) {
        synchronized(this) { tokenReceived = true }
        WearAccountSync.sendPermissionStatus()
    }

    companion object {
        const val NO_ERROR_CODE = 0
    }
}
