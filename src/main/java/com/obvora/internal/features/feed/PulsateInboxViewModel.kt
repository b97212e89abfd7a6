/*
 * Backs the Pulsate inbox screen. On creation it loads user data through a coroutine on the IO
 * dispatcher and settings through an RxJava Single, and publishes both to LiveData. loadFragment
 * reads a launch Bundle once, checks its expiry and fetches the referenced inbox item. It then
 * publishes that item and, for four known activity names, a navigation action id. Alerts and
 * navigation go through PulsateLiveEvent objects that are also the exposed LiveData. Every Rx
 * subscription joins one CompositeDisposable, and onCleared disposes them, cancels the coroutine
 * scope and asks the inbox manager to clear impressions and clean up.
 */
package com.obvora.internal.features.feed

import android.os.Bundle
import androidx.activity.result.c_2
import androidx.emoji2.text.m_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulsateInboxViewModel : ViewModel() {

    // region - Private - Variables

    private val mPulsateDataManager: PulsateDataManager = PulsateProvider.getDI().dataManager()
    /**
     * Mutable holders written only inside this class; the getters below hand them out as read-only
     * LiveData.
     */
    private val mPulsateUserDataLiveData: MutableLiveData<PulsateUserDataDBO> = MutableLiveData()
    private val mPulsateSettingsLiveData: MutableLiveData<PulsateSettingsDBO> = MutableLiveData()
    private val mSelectedInboxItemLiveData: MutableLiveData<PulsateFeedItem> = MutableLiveData()

    /**
     * The event and the MutableLiveData field are one instance, so a value set through
     * setAlertMessageLiveData reaches observers of alertMessageLiveData.
     */
    private var mAlertMessageLiveEvent: PulsateLiveEvent<String> = PulsateLiveEvent()
    private val mAlertMessageLiveData: MutableLiveData<String> = mAlertMessageLiveEvent

    /**
     * Same pairing as the alert event: setNavigationDestination writes here and
     * navigationDestinationLiveData reads the same object.
     */
    private val mDestinationLiveEvent: PulsateLiveEvent<Int> = PulsateLiveEvent()
    private val mNavigationDestinationLiveData: MutableLiveData<Int> = mDestinationLiveEvent

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run;
     * IO is the default dispatcher for the work.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Exceptions are caught inside getPulsateUserData, so this handler only sees throwables that
     * escape that catch.
     */
    private val mHandler = CoroutineExceptionHandler { _, exception -> m_2.f(PulsateProvider, null, 1, null, exception) }

    /**
     * Guards loadFragment so a launch Bundle is acted on at most once for this ViewModel's
     * lifetime.
     */
    private var didNavigate: Boolean = false

    // endregion

    // region - Init

    init {
        // The two loads run independently, so either LiveData may be filled first and observers
        // must not assume an order.
        getPulsateUserData()
        getPulsateSettings()
    }

    /**
     * Retrieve the data from the database
     */
    private fun getPulsateSettings() {
        mPulsateDataManager.getPulsateSettings().subscribe(object : SingleObserver<PulsateSettingsDBO> {
            override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                // LiveData.setValue is only allowed on the main thread, and no observeOn is
                // applied here, so the Single must emit there.
                mPulsateSettingsLiveData.setValue(pulsateSettingsDBO)
            }

            override fun onError(e: Throwable) { m_2.f(PulsateProvider, null, 1, null, e) }

            // Registering the disposable lets onCleared dispose a query that is still pending.
            override fun onSubscribe(d: Disposable) { mCompositeDisposable.add(d) }
        })
    }

    /**
     * Retrieve the user data from the user database
     */
    private fun getPulsateUserData() {
        mScope.launch(mHandler) {
            try {
                val result = PulsateProvider.getDI().userUseCases().getUserData.invoke()

                // The user-data call runs on IO, but setValue must run on the main thread, hence
                // the switch.
                withContext(Dispatchers.Main) {
                    mPulsateUserDataLiveData.setValue(result)
                }
            } catch (e: Exception) {
                c_2.d(PulsateProvider, null, 1, null, e)
            }
        }
    }

    // endregion

    // region - Public - External Functions

    fun loadFragment(bundle: Bundle?) {
        bundle?.let { parameters ->

            if (didNavigate) return
            // Set before any validation, so a call that later fails, expires or has empty keys
            // still blocks later calls; a null Bundle leaves the flag untouched.
            didNavigate = true

            // Missing keys fall back to an empty string (a missing or empty expiry to "0"), and both
            // the activity name and the GUID must be non-empty for anything to be loaded.
            val activityRef = parameters.getString("PULSATE_ACTIVITY_NAME", "")
            val pulsateGUID = parameters.getString("PULSATE_GUID", "")
            val expiry = parameters.getString("PULSATE_EXPIRY", "0").ifEmpty { "0" }
            val ctaOrigin = parameters["PULSATE_CTA_ORIGIN"] as PulsateConstants.CTAOrigin?

            if (activityRef.isNotEmpty() && pulsateGUID.isNotEmpty()) {
                // The expiry is compared in epoch seconds, and "0" means it never expires. With
                // expiry "1700000000" and now 1700000100 the alert is shown and nothing is
                // fetched.
                val now = System.currentTimeMillis() / 1000

                if (expiry.toLong() != 0L && expiry.toLong() < now) {
                    setAlertMessageLiveData("This notification has expired.")
                    return
                }

                // The activity name picks the navigation action: ThreadActivity looks the GUID up
                // as "talk", and every other name looks it up as "campaign".
                when (activityRef) {
                    "ThreadActivity" -> {
                        mPulsateDataManager.getInboxItem(pulsateGUID, "talk")
                            .subscribe(object : Observer<PulsateFeedItem> {
                                // onNext can fire more than once, and each emission selects the
                                // item and navigates again.
                                override fun onNext(t: PulsateFeedItem) {
                                    // The item is selected before the destination is set, so the
                                    // fragment reached by navigation can already read
                                    // selectedFeedItemLiveData.
                                    setSelectedInboxItem(t)
                                    setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
                                }

                                // A failed lookup only raises an alert; no item is selected and no
                                // navigation happens.
                                override fun onError(e: Throwable) {
                                    setAlertMessageLiveData("Downloading the notification failed.")
                                }

                                override fun onComplete() {}

                                override fun onSubscribe(d: Disposable) {
                                    mCompositeDisposable.add(d)
                                }
                            })
                    }
                    "CardFrontActivity" -> {
                        mPulsateDataManager.getInboxItem(pulsateGUID, "campaign")
                            .subscribe(object : Observer<PulsateFeedItem> {
                                // Same flow as the thread branch, but it goes to the card front.
                                override fun onNext(t: PulsateFeedItem) {

                                    setSelectedInboxItem(t)
                                    setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateCardFrontFragment)
                                }

                                override fun onError(e: Throwable) {
                                    setAlertMessageLiveData("Downloading the notification failed.")
                                }

                                override fun onComplete() {}

                                override fun onSubscribe(d: Disposable) {
                                    mCompositeDisposable.add(d)
                                }
                            })
                    }
                    "CardBackActivity" -> {
                        mPulsateDataManager.getInboxItem(pulsateGUID, "campaign")
                            .subscribe(object : Observer<PulsateFeedItem> {
                                // Same flow, but it goes to the card back.
                                override fun onNext(t: PulsateFeedItem) {
                                    setSelectedInboxItem(t)
                                    setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateCardBackFragment)
                                }

                                override fun onError(e: Throwable) {
                                    setAlertMessageLiveData("Downloading the notification failed.")
                                }

                                override fun onComplete() {}

                                override fun onSubscribe(d: Disposable) {
                                    mCompositeDisposable.add(d)
                                }
                            })
                    }
                    "CardThreadActivity" -> {
                        mPulsateDataManager.getInboxItem(pulsateGUID, "campaign")
                            .subscribe(object : Observer<PulsateFeedItem> {
                                // Same flow, but it goes to the card thread.
                                override fun onNext(t: PulsateFeedItem) {
                                    setSelectedInboxItem(t)
                                    setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateCardThreadFragment)
                                }

                                override fun onError(e: Throwable) {
                                    setAlertMessageLiveData("Downloading the notification failed.")
                                }

                                override fun onComplete() {}

                                override fun onSubscribe(d: Disposable) {
                                    mCompositeDisposable.add(d)
                                }
                            })
                    }
                    else -> {
                        // Unknown destinations only select the item, without navigating
                        mPulsateDataManager.getInboxItem(pulsateGUID, "campaign")
                            .subscribe(object : Observer<PulsateFeedItem> {
                                override fun onNext(t: PulsateFeedItem) {
                                    setSelectedInboxItem(t)
                                }

                                override fun onError(e: Throwable) {
                                    setAlertMessageLiveData("Downloading the notification failed.")
                                }

                                override fun onComplete() {}

                                override fun onSubscribe(d: Disposable) {
                                    mCompositeDisposable.add(d)
                                }
                            })
                    }
                }
            }
        }
    }

    // endregion

    // region - Framework

    override fun onCleared() {
        super.onCleared()
        // The inbox manager is cleaned up before the subscriptions and coroutines are torn down.
        PulsateProvider.getDI().inboxManager().also {
            it.clearCardImpressionList()
            it.cleanup()
        }
        // clear disposes every pending settings and inbox-item subscription, so their callbacks no
        // longer write to this ViewModel's LiveData.
        mCompositeDisposable.clear()
        // Cancels a user-data fetch still in progress, so the main-thread setValue is not reached
        // after clearing.
        mScope.cancel()
    }

    // endregion

    // region - Getters

    val pulsateUserDataLiveData: LiveData<PulsateUserDataDBO> get() = mPulsateUserDataLiveData

    val pulsateSettingsLiveData: LiveData<PulsateSettingsDBO> get() = mPulsateSettingsLiveData

    val selectedFeedItemLiveData: LiveData<PulsateFeedItem> get() = mSelectedInboxItemLiveData

    val alertMessageLiveData: LiveData<String> get() = mAlertMessageLiveData

    val navigationDestinationLiveData: LiveData<Int> get() = mNavigationDestinationLiveData

    // endregion

    // region - Setters

    fun setSelectedInboxItem(item: PulsateFeedItem?) {
        // A null item clears the selection. setValue means the caller must be on the main thread,
        // and so must the callers of the two setters below.
        mSelectedInboxItemLiveData.setValue(item)
    }

    fun setAlertMessageLiveData(alertMessage: String) { mAlertMessageLiveEvent.setValue(alertMessage) }

    fun setNavigationDestination(destination: Int) { mDestinationLiveEvent.setValue(destination) }

    // endregion
}
