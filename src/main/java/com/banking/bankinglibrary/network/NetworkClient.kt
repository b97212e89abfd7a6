/*
 * Builds a Retrofit instance per call, each with its own OkHttpClient carrying the one given
 * interceptor and a Gson converter, and creates typed service interfaces from it.
 */
package com.banking.bankinglibrary.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services for the JSON back ends that sit outside the gateway.
 */
object NetworkClient {

    fun retrofit(baseUrl: String, interceptor: Interceptor): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(interceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Reified so callers name only the interface type.
     */
    inline fun <reified T> createService(baseUrl: String, interceptor: Interceptor): T =
        retrofit(baseUrl, interceptor).create(T::class.java)
}
