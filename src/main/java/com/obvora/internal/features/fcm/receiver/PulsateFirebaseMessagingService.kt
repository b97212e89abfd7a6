/*
 * Entry point for Firebase Cloud Messaging. It logs each incoming message and refreshed token,
 * then hands them to PulsateFcmHandler. The companion exposes the current token as an RxJava
 * Single by wrapping the Firebase Task callbacks in an Observable. Every outcome (success,
 * cancellation, failure, or an exception while starting the request) emits one value and then
 * completes. An empty string stands for "no token", and no path here calls onError.
 */
package com.obvora.internal.features.fcm.receiver

import io.reactivex.rxjava3.core.Single
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.PulsateFcmHandler

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate

class PulsateFirebaseMessagingService : FirebaseMessagingService() {

  // ------------------------------------------------------
  //  RECEIVERS
  // ------------------------------------------------------

  // new message received from FCM
  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_MANAGER, PulsateLogTag.PULSATE_FCM, "FCM From: ${remoteMessage.from}")
    PulsateFcmHandler.onMessageReceived(remoteMessage)
  }

  // new token
  override fun onNewToken(token: String) {
    // The base implementation runs before the token is logged and forwarded.
    super.onNewToken(token)
    PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_MANAGER, PulsateLogTag.PULSATE_FCM, "FCM Refreshed token: $token")
    PulsateFcmHandler.onNewToken(token)
  }

  // ------------------------------------------------------
  //  FUNCTIONS
  // ------------------------------------------------------

  companion object {

    /**
     * Each read builds a new Observable. The Firebase request starts only when something
     * subscribes, because ObservableCreate runs its lambda once per subscriber. first("") takes
     * the first emitted token, or yields "" if the source completes without emitting.
     */
    val fcmToken: Single<String>
      get() {
        val observable = ObservableCreate<String> { subscriber -> subscribeToken(subscriber) }
        return observable.first("")
      }

    private fun subscribeToken(subscriber: ObservableEmitter<String>) {
      // Catches synchronous exceptions, such as FirebaseMessaging.getInstance() throwing when
      // Firebase is not initialised. These are reported and turned into an empty token.
      try {
        FirebaseMessaging.getInstance().token
          .addOnCanceledListener {
            PulsateDebugLogger.showLog(
              PulsateDebugLogger.LOG_PULSATE_FCM,
              PulsateLogTag.PULSATE_FCM,
              "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnCanceledListener()"
            )
            // A cancelled Task emits "" and completes, the same as a failure, so the Single still
            // resolves.
            subscriber.onNext("")
            subscriber.onComplete()
          }
          .addOnFailureListener { onTokenFailure(subscriber, it) }
          .addOnSuccessListener { fcmToken ->
            PulsateDebugLogger.showLog(
              PulsateDebugLogger.LOG_PULSATE_FCM,
              PulsateLogTag.PULSATE_FCM,
              "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnSuccessListener()"
            )
            subscriber.onNext(fcmToken)
            subscriber.onComplete()
          }
      } catch (e: Exception) {
        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        subscriber.onNext("")
        subscriber.onComplete()
      }
    }

    /**
     * Reports the failure, then completes with "" so subscribers see a missing token rather than
     * an error.
     */
    fun onTokenFailure(
      subscriber: ObservableEmitter<String>,
      e: Exception
    ) {
      PulsateDebugLogger.showLog(
        PulsateDebugLogger.LOG_PULSATE_FCM,
        PulsateLogTag.PULSATE_FCM,
        "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnFailureListener() - ${e.message}"
      )
      PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
      subscriber.onNext("")
      subscriber.onComplete()
    }
  }
}
