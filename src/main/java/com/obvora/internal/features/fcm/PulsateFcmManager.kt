package com.obvora.internal.features.fcm

import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.settings.use_case.PulsateSettingsField
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.logError
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The push side of the SDK: hands SDK pushes to PulsateFcmHandler, stores and sends new tokens,
 * switches push on or off for the user and keeps the unread badge count for the host's listener.
 */
class PulsateFcmManager internal constructor(
    private val pulsateDataManager: PulsateDataManager,
    private val pulsateUserUseCases: PulsateUserUseCases
) : IPulsateFcmManager {

    private val mHandler = CoroutineExceptionHandler { _, exception -> PulsateProvider.logError(exception) }

    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var mBadgeUpdateListener: IPulsateBadgeUpdateListener? = null

    private var mBadgeCount: Int = 0

    // Read changes made here (guid to badge delta) that the server may not know yet; the inbox applies them to fresh pages.
    val localBadgeChanges: MutableMap<String, Int> = HashMap()

    override fun onMessageReceived(remoteMessage: RemoteMessage?): Boolean = PulsateFcmHandler.onMessageReceived(remoteMessage)

    /**
     * The token is stored in the settings and then sent with a user update.
     */
    override fun onNewToken(token: String) {
        PulsateFcmHandler.onNewToken(token)
        mScope.launch(mHandler) {
            PulsateProvider.getDI().settingsUseCases().updateSettings(PulsateSettingsField.UPDATE_FCM_TOKEN, token)
            pulsateDataManager.updateUserKotlin()
        }
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        mScope.launch(mHandler) {
            pulsateUserUseCases.updateUserData(PulsateUserField.UPDATE_PUSH, if (enabled) "true" else "false")
            withContext(Dispatchers.Main) {
                pulsateDataManager.setPushPreferences(!enabled).subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: Any) {}
                    override fun onError(e: Throwable) {
                        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                    }
                    override fun onComplete() {}
                })
            }
        }
    }

    override fun isPushNotificationEnabled(pulsateValueListener: IPulsateValueListener<Boolean>?) {
        mScope.launch(mHandler) {
            try {
                val userData = pulsateUserUseCases.getUserData()
                withContext(Dispatchers.Main) { pulsateValueListener?.onSuccess(userData.isPushEnabled) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { pulsateValueListener?.onError(e) }
            }
        }
    }

    override fun setBadgeUpdateListener(badgeUpdateListener: IPulsateBadgeUpdateListener?) {
        mBadgeUpdateListener = badgeUpdateListener
        badgeUpdateListener?.onBadgeUpdate(mBadgeCount)
    }

    /**
     * A push carries the new unread total; it is kept, told to the listener and returned for the notification number.
     */
    fun updateBadgeCountFromPush(badge: Int): Int {
        mBadgeCount = badge
        mBadgeUpdateListener?.onBadgeUpdate(mBadgeCount)
        return mBadgeCount
    }

    /**
     * Applies a local change (for example -1 when an item is read) without waiting for the server.
     */
    fun changeBadgeCountLocally(guid: String, badge: Int) {
        localBadgeChanges[guid] = (localBadgeChanges[guid] ?: 0) + badge
        mBadgeCount = maxOf(0, mBadgeCount + badge)
        mBadgeUpdateListener?.onBadgeUpdate(mBadgeCount)
    }

    /**
     * Forgets the badge count and the local read changes when the user's data is deleted (logout).
     */
    fun resetLocalChanges() {
        localBadgeChanges.clear()
        mBadgeCount = 0
        mBadgeUpdateListener?.onBadgeUpdate(mBadgeCount)
    }
}
