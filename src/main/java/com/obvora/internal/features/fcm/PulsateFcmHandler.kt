/*
 * Routes incoming FCM messages. onMessageReceived accepts only non-empty data payloads whose
 * "sender" equals "Pulsate" and returns true for them, so the caller can tell handled messages
 * from others. If "message" contains "pulsate_test_mode", the payload goes to the debug manager.
 * Otherwise it is parsed into a PulsateNotification, the badge count is updated, the notification
 * is shown, and a "push_delivery" user action is recorded in a background coroutine.
 */
package com.obvora.internal.features.fcm

import kotlinx.coroutines.CoroutineScope

import androidx.emoji2.text.m_2

import com.google.firebase.messaging.RemoteMessage
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.util.PulsateUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PulsateFcmHandler {

    /**
     * Receives any uncaught exception from coroutines started with this handler and passes it to
     * m_2.f together with PulsateProvider.
     */
    private val mHandler = CoroutineExceptionHandler { _, exception ->
        m_2.f(PulsateProvider, null, 1, null, exception)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later messages can still
     * start coroutines. Dispatchers.IO moves the insert off the calling thread.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun handlePulsateNotification(data: Map<String, String>) {

        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateFcmHandler - handlePulsateNotification - $data"
        )

        val gson = PulsateUtils.getGson()
        // The map is serialized to JSON and read back so Gson maps its string keys onto
        // PulsateNotification fields. The nullable cast lets the lines below deal with a null
        // result through safe calls.
        val pulsateNotification = gson.fromJson(gson.toJson(data), PulsateNotification::class.java) as PulsateNotification?
        val notificationId =
            PulsateProvider.getDI().pulsateManager().pulsateFcmManager
                .updateBadgeCountFromPush(pulsateNotification?.mBadge ?: 0)
        pulsateNotification?.createAndShow(notificationId)

        val userUseCases = PulsateProvider.getDI().userUseCases()

        // launch returns at once, so this method finishes before the user action is stored. A null
        // notification is recorded with empty GUID and type values.
        mScope.launch(mHandler) {
            userUseCases.insertUserAction.invoke(
                pulsateNotification?.notificationGUID ?: "",
                "push_delivery",
                pulsateNotification?.notificationType ?: "",
                true
            )
        }
    }


    fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean {
        if (remoteMessage == null) {
            return false
        }

        if (remoteMessage.data.isNotEmpty()) {

            val data = remoteMessage.data

            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_MANAGER,
                PulsateLogTag.PULSATE_FCM,
                "FCM Message data payload: " + remoteMessage.getData()
            )

            if (data.containsKey("sender") && data["sender"] == "Pulsate") {
                // The containsKey check runs before the !! on the next line, so the !! is not
                // reached when there is no "message" key.
                if (data.containsKey("message") &&
                    data["message"]!!.contains("pulsate_test_mode")
                ) {
                    PulsateProvider.getDI().pulsateDebugManager().handlePulsateNotification(data)
                } else {
                    handlePulsateNotification(data)
                }
                // Reached only for messages sent by Pulsate, whether or not they are in test mode.
                return true
            }
        }
        return false
    }

    fun onNewToken(token: String) {

    }

}
