/*
 * Builds the SDK's networking pieces: one Gson with custom type adapters, an interceptor list, an
 * OkHttpClient built from that list, and a Retrofit on the SDK's HTTPS base URL. The list from
 * providePulsateBaseInterceptors is what provideBaseClient takes, so its order is the order OkHttp
 * runs the interceptors.
 */
package com.obvora.internal.dagger.module

import android.app.Application
import android.content.pm.ApplicationInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obvora.internal.common.gson.PulsateCardAttrsDeserializer
import com.obvora.internal.common.gson.PulsateCardAttrsSerializer
import com.obvora.internal.common.gson.PulsateGeofenceDeserializer
import com.obvora.internal.common.gson.PulsateInboxItemDeserializer
import com.obvora.internal.common.gson.PulsateInboxItemSerializer
import com.obvora.internal.common.gson.PulsateJsonNullableAdapter
import com.obvora.internal.common.gson.PulsateNotificationDeserializer
import com.obvora.internal.data.network.PulsateRequestInterceptor
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.data.network.dto.request.updateuser.PulsateDeviceBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.location.PulsateGeofenceDTO
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.util.PulsateUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The shared Gson (with the SDK's own adapters), OkHttp client, interceptors and base Retrofit.
 */
class PulsateBaseNetworkModule {

    fun provideGson(): Gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(PulsateCardAttrsDTO::class.java, PulsateCardAttrsDeserializer())
        .registerTypeAdapter(PulsateCardAttrsDTO::class.java, PulsateCardAttrsSerializer())
        .registerTypeAdapter(PulsateFeedItemDTO::class.java, PulsateInboxItemDeserializer())
        .registerTypeAdapter(PulsateFeedItemDTO::class.java, PulsateInboxItemSerializer())
        .registerTypeAdapter(PulsateGeofenceDTO::class.java, PulsateGeofenceDeserializer())
        .registerTypeAdapter(PulsateNotification::class.java, PulsateNotificationDeserializer())
        .registerTypeAdapter(PulsateDeviceBody::class.java, PulsateJsonNullableAdapter())
        .create()

    fun providePulsateRequestInterceptor(pulsateRoomManager: PulsateRoomManager, pulsateUtils: PulsateUtils): PulsateRequestInterceptor =
        PulsateRequestInterceptor(pulsateRoomManager, pulsateUtils)

    /**
     * Body logging only in debuggable host apps; the request interceptor always comes last.
     */
    fun providePulsateBaseInterceptors(application: Application, pulsateRequestInterceptor: PulsateRequestInterceptor): List<Interceptor> {
        val interceptors = ArrayList<Interceptor>()
        // The debuggable flag is read from the host app's ApplicationInfo, so non-debuggable host
        // builds never log request or response bodies.
        if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // BODY level logs headers and full request and response bodies.
            interceptors.add(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        // Added last, so the logger runs first and logs each request before this interceptor
        // handles it.
        interceptors.add(pulsateRequestInterceptor)
        return interceptors
    }

    fun provideBaseClient(interceptors: List<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Added as application interceptors in list order, which is also the order in which they
        // run.
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    /**
     * No client and no converter are set here. This Retrofit alone therefore uses a default
     * OkHttpClient and handles only RequestBody and ResponseBody bodies.
     */
    fun provideBaseRetrofit(): Retrofit = Retrofit.Builder().baseUrl(PulsateUrl.HTTPS_PATH).build()
}
