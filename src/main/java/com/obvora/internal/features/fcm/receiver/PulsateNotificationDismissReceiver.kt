/*
 * Records that a user swiped away a push notification. The companion builds the broadcast
 * PendingIntent that both notification classes return from dismissPendingIntent, carrying a guid
 * and a type. When the broadcast arrives, onReceive reads them back and stores a "dismiss_push"
 * user action on a background coroutine. onReceive returns without waiting for that work to
 * finish.
 */
package com.obvora.internal.features.fcm.receiver

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class PulsateNotificationDismissReceiver : BroadcastReceiver() {

  /**
   * SupervisorJob keeps the scope alive if one launched insert fails. The IO dispatcher keeps
   * storage work off the main thread.
   */
  private val mScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
  /**
   * Exceptions from the launched work are sent to the crash reporter instead of crashing the app.
   */
  private val mHandler = CoroutineExceptionHandler { _, e -> PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e) }

  // ------------------------------------------------------
  //  ON RECEIVE
  // ------------------------------------------------------

  override fun onReceive(context:  Context, intent:  Intent) {
    // A broadcast without extras is ignored.
    val extras = intent.extras ?: return
    // A missing key gives "" instead of null, so the insert always gets strings.
    val guid = extras.getString("PULSATE_GUID", "")
    val type = extras.getString("PULSATE_TYPE", "")
    val userUseCases = PulsateProvider.getDI().userUseCases()
    mScope.launch(mHandler) { userUseCases.insertUserAction(guid, "dismiss_push", type, true) }
    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationDismissReceiver - onReceive - guid: $guid type: $type")
  }

  // ------------------------------------------------------
  //  FUNCTIONS
  // ------------------------------------------------------

  companion object {

    // Used by the notifications when building a dismiss intent
    fun getPendingIntent(application: Application?, guid: String, type: String?): PendingIntent {
      val intent = Intent(application, PulsateNotificationDismissReceiver::class.java)
      intent.putExtra("PULSATE_GUID", guid)
      intent.putExtra("PULSATE_TYPE", type)
      // Using the guid's hash as the request code gives each guid its own PendingIntent.
      // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same guid. Android
      // 12 and later require a mutability flag, which FLAG_IMMUTABLE supplies.
      return PendingIntent.getBroadcast(application, guid.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
  }
}
