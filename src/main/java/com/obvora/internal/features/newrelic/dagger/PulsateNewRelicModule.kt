/*
 * Builds the New Relic logging feature from its dependencies: the DAO comes from the app database,
 * the repo joins the API wrapper and that DAO, and the use-case bundle wraps the repo in five
 * actions. The Retrofit provider derives a new Retrofit from an existing one, adding a Gson
 * converter, the New Relic log host as base URL and the given OkHttpClient. Because newBuilder
 * copies the configuration, the Retrofit passed in is left as it was.
 */
package com.obvora.internal.features.newrelic.dagger

import com.google.gson.Gson
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithType
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithUid
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateGetAllNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateInsertNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateUploadAndDeleteNewRelic
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PulsateNewRelicModule {

    fun providePulsateNewRelicDao(appDatabase: PulsateAppDatabase): PulsateNewRelicDao =
        appDatabase.pulsateNewRelicDao()

    fun providePulsateNewRelicRepo(
        newRelicAPI: PulsateNewRelicAPI,
        newRelicDao: PulsateNewRelicDao
    ) = PulsateNewRelicRepo(newRelicAPI, newRelicDao)

    /**
     * All five actions get the same repo instance, so they reach one DAO and one API wrapper.
     */
    fun providePulsateNewRelicUseCases(repo: PulsateNewRelicRepo): PulsateNewRelicUseCases {
        return PulsateNewRelicUseCases(
            uploadAndDeleteNewRelic = PulsateUploadAndDeleteNewRelic(repo),
            insertNewRelic = PulsateInsertNewRelic(repo),
            getAllNewRelic = PulsateGetAllNewRelic(repo),
            deleteNewRelicWithType = PulsateDeleteNewRelicWithType(repo),
            deleteNewRelicWithUid = PulsateDeleteNewRelicWithUid(repo)
        )
    }

    /**
     * The interface path "log/v1" is relative, so it resolves under this host; the trailing slash
     * of the base URL is needed for that.
     */
    fun providePulsateNewRelicRetrofit(
        baseClient: OkHttpClient,
        retrofit: Retrofit,
        gson: Gson
    ): Retrofit = retrofit
        .newBuilder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl("https://log-api.newrelic.com/")
        .client(baseClient)
        .build()
}
