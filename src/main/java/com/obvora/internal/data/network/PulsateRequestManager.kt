/*
 * Wraps two Retrofit service interfaces so that callers get RxJava Observables that run each
 * request on the IO scheduler and deliver results on the Android main thread. Where a response
 * body is used, the DTO is mapped to its domain model. The constructor builds Retrofit and both
 * interfaces from the given OkHttp client. addInterceptors replaces that client and rebuilds
 * Retrofit, and every request method reads the interface fields on each call, so only calls made
 * after it use the new interceptor chain.
 */
package com.obvora.internal.data.network

import android.app.Application
import android.content.pm.ApplicationInfo

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager

import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO
import com.obvora.internal.data.network.dto.response.feed.thread.PulsateCreateThreadDTO
import com.obvora.internal.data.network.dto.response.session.PulsateGetDataDTO
import com.obvora.internal.data.network.dto.response.session.PulsateStartAndGetDataDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import com.obvora.internal.data.network.interfaces.PulsateInboxApiInterface
import com.obvora.internal.data.network.interfaces.PulsateUserApiInterface
import com.obvora.internal.features.debug.network.PulsateDebugHttpLogger
import com.obvora.internal.util.PulsateUtils

import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * mOkHttpClient is a var because addInterceptors replaces it with a rebuilt client, and
 * mInterceptor is always placed last in that rebuilt chain.
 */
class PulsateRequestManager(private val mApplication: Application, private var mOkHttpClient: OkHttpClient, private val mInterceptor: PulsateRequestInterceptor) {

    /**
     * Set by createAPI, which init calls, so it is assigned before any request method can run.
     */
    private lateinit var mRetrofit: Retrofit

    private lateinit var mPulsateUserApiInterface: PulsateUserApiInterface

    private lateinit var mPulsateInboxApiInterface: PulsateInboxApiInterface

    /**
     * createAPI must run here so the lateinit interface fields are set before the first request.
     */
    init {
        createAPI()
    }

    private fun createAPI() {
        // A null Gson fails construction with this exception instead of building Retrofit without
        // a converter.
        val gson = PulsateUtils.getGson() ?: throw NullPointerException("gson == null")
        // The base URL is fixed. The Gson converter handles request and response bodies, and the
        // RxJava3 adapter lets the interface methods return Observable.
        mRetrofit = Retrofit.Builder().baseUrl("https://app.vendor.example").client(mOkHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        mPulsateUserApiInterface = mRetrofit.create(PulsateUserApiInterface::class.java)
        mPulsateInboxApiInterface = mRetrofit.create(PulsateInboxApiInterface::class.java)
    }

    // Debug interceptors: Chucker and full-body HTTP logging in debuggable builds, and the SDK's own debug logger.
    private fun createInterceptors(): List<Interceptor> {
        // Debug interceptors come first in this list, and the SDK logger is added in every build.
        val interceptors = ArrayList<Interceptor>()
        if (isDebuggable()) {
            // The second ChuckerCollector argument turns off its notification, and captured
            // traffic is retained forever.
            interceptors.add(ChuckerInterceptor.Builder(mApplication).collector(ChuckerCollector(mApplication, false, RetentionManager.Period.FOREVER)).build())
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs request and response lines, headers and full bodies.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            interceptors.add(httpLoggingInterceptor)
        }
        interceptors.add(PulsateDebugHttpLogger())
        return interceptors
    }

    private fun isDebuggable(): Boolean {
        // Masks the application flags, so the result is true only when FLAG_DEBUGGABLE is set.
        return (mApplication.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Chain order is the debug interceptors, then the caller's list in its given order, then
     * mInterceptor. For example, a debuggable app passing one interceptor gets Chucker, the HTTP
     * logger, the debug logger, that interceptor and the request interceptor, five in total. An
     * empty list leaves only the built-in ones.
     */
    fun addInterceptors(interceptors: List<Interceptor>) {
        val builder: OkHttpClient.Builder = mOkHttpClient.newBuilder()
        // Clearing drops the interceptors inherited from the current client, so repeated calls
        // rebuild the chain instead of stacking duplicates; network interceptors are left as they
        // were.
        builder.interceptors().clear()
        for (interceptor in createInterceptors()) {
            builder.addInterceptor(interceptor)
        }
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        builder.addInterceptor(mInterceptor)
        mOkHttpClient = builder.build()
        // Retrofit holds the client it was built with, so it and both interfaces are recreated to
        // pick up the new client.
        createAPI()
    }

    fun updateUser(updateDataBody: PulsateUpdateDataBody): Observable<Any> {
        // Each Observable<Any> method uses this pattern: subscribeOn puts the network call on an
        // IO thread and observeOn delivers the raw response or error on the main thread.
        return mPulsateUserApiInterface.updateUser(updateDataBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun updateUserKotlin(updateDataBody: PulsateUpdateDataBody?) {
        // Unlike updateUser, this neither maps nor switches schedulers. It accepts a null body,
        // discards the result, and lets any exception from the interface call reach the caller.
        mPulsateUserApiInterface.updateUserKotlin(updateDataBody)
    }

    fun startSession(startSessionBody: PulsateStartSessionBody): Observable<PulsateStartAndGetData> {
        // map comes before observeOn, so DTO conversion runs on the IO thread and only the domain
        // model reaches the main thread.
        return mPulsateUserApiInterface.startSession(startSessionBody).map(PulsateStartAndGetDataDTO::asDomainModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun endSession(updateDataBody: PulsateUpdateDataBody): Observable<Any> {
        return mPulsateUserApiInterface.endSession(updateDataBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendCustomEvents(customEventsBody: PulsateSendCustomEventsBody): Observable<PulsateInAppNotification> {
        // The events response is converted to an in-app notification model before delivery.
        return mPulsateUserApiInterface.sendCustomEvents(customEventsBody).map(PulsateInAppNotificationDTO::asDomainModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getData(requestParams: Map<String, String>): Observable<PulsateGetData> {
        // requestParams are handed to the interface unchanged, and an empty map adds nothing to
        // the request.
        return mPulsateUserApiInterface.getData(requestParams).map(PulsateGetDataDTO::asDomainModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendBeaconEvent(sendBeaconEventsBody: PulsateSendBeaconEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendBeaconEvents(sendBeaconEventsBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendGeofenceEvent(sendGeofenceEventsBody: PulsateSendGeofenceEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendGeofenceEvent(sendGeofenceEventsBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setPrivacy(setPrivacyBody: PulsateSetPrivacyBody): Observable<Any> {
        return mPulsateUserApiInterface.setPrivacy(setPrivacyBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setPushPreferences(setPushPreferencesBody: PulsateSetPushPreferencesBody): Observable<Any> {
        return mPulsateUserApiInterface.setPushPreferences(setPushPreferencesBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun logoutCurrentUser(logoutBody: PulsateLogoutBody): Observable<Any> {
        return mPulsateUserApiInterface.logoutCurrentUser(logoutBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun setLocationSettings(setLocationTrackingBody: PulsateSetLocationTrackingBody): Observable<Any> {
        return mPulsateUserApiInterface.setLocationSettings(setLocationTrackingBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getInbox(requestParams: Map<String, String>): Observable<PulsateFeed> {
        // delay with zero time adds no wait, but it still hands each mapped item to the
        // computation scheduler before observeOn moves it to the main thread.
        return mPulsateInboxApiInterface.getInbox(requestParams).map(PulsateFeedDTO::asDomainModel
        ).delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getInboxItem(requestParams: Map<String, String>): Observable<PulsateFeedItem> {
        // Same pipeline as getInbox, including the zero delay, but mapped to a single feed item.
        return mPulsateInboxApiInterface.getInboxItem(requestParams).map(PulsateFeedItemDTO::asDomainModel
        ).delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun archiveInboxItem(archiveBody: PulsateArchiveBody): Observable<Any> {
        return mPulsateInboxApiInterface.archiveInboxItem(archiveBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getThreadMessages(requestParams: Map<String, String>): Observable<PulsateGetMessage> {
        // Thread messages follow the zero-delay pattern and are mapped on the background thread.
        return mPulsateInboxApiInterface.getThreadMessages(requestParams).map(PulsateGetMessageDTO::asDomainModel
        ).delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getUnreadMessages(requestParams: Map<String, String>): Observable<PulsateFeed> {
        // Calls the same getInbox endpoint as getInbox, without the zero delay, so any unread
        // filtering rests entirely on requestParams.
        return mPulsateInboxApiInterface.getInbox(requestParams).map(PulsateFeedDTO::asDomainModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendMessage(sendMessageBody: PulsateSendMessageBody): Observable<PulsateMessage> {
        // The sent message comes back as a DTO and is converted before it is delivered on the main
        // thread.
        return mPulsateInboxApiInterface.sendMessage(sendMessageBody).map(PulsateMessageDTO::asDomainModel
        ).delay(0, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendNewThread(createNewThreadBody: PulsateCreateNewThreadBody): Observable<PulsateCreateThread> {
        // No zero delay here, so the mapped thread goes straight from the IO thread to the main
        // thread.
        return mPulsateInboxApiInterface.sendNewThread(createNewThreadBody).map(PulsateCreateThreadDTO::asDomainModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
