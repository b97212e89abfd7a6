/*
 * Wraps the Retrofit-generated implementation of the upload interface, built from the Retrofit
 * given to the constructor.
 */
package com.obvora.internal.features.newrelic.data.network

import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import retrofit2.Retrofit

class PulsateNewRelicAPI(private val mRetrofit: Retrofit) {

    /**
     * Created once at construction, so every upload reuses this proxy instead of calling create
     * again.
     */
    private val mIPulsateCrashAPI: IPulsateNewRelicAPI = mRetrofit.create(IPulsateNewRelicAPI::class.java)

    suspend fun uploadNewRelic(request: PulsateNewRelicRequest) {
        mIPulsateCrashAPI.uploadNewRelic(request)
    }
}
