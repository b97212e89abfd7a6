/*
 * Retrofit declaration of the single log upload endpoint, a POST whose JSON body is the request.
 */
package com.obvora.internal.features.newrelic.data.network

import com.obvora.internal.features.newrelic.data.network.models.PulsateNewRelicRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface IPulsateNewRelicAPI {

    /**
     * The API key travels in the fixed query string, not in a header.
     */
    @POST("log/v1?Api-Key=@@NEW_RELIC@@")
    suspend fun uploadNewRelic(@Body request: PulsateNewRelicRequest)

}
