/*
 * Dagger module that provides the feed data layer as singletons, resolved by return type. The DAO
 * comes from the app database. The repo wraps that DAO. The use-case bundle is built from the repo
 * plus the user repo, so the chain runs from database to DAO to repo to use cases.
 */
package com.obvora.internal.features.feed.feed.dagger

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateGetMessages
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertFeed
import com.obvora.internal.features.feed.feed.domain.use_case.actions.PulsateInsertMessages
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PulsateFeedModule {

    @Provides
    @Singleton
    fun providePulsateFeedRepo(feedDao: PulsateFeedDao) : PulsateFeedRepo {
        return PulsateFeedRepo(feedDao)
    }

    @Provides
    @Singleton
    fun providePulsateFeedUseCases(
        repo: PulsateFeedRepo,
        userRepo: PulsateUserRepo
    ): PulsateFeedUseCases = PulsateFeedUseCases(
        PulsateGetFeed(repo, userRepo),
        PulsateGetMessages(repo, userRepo),
        PulsateInsertFeed(repo, userRepo),
        PulsateInsertMessages(repo, userRepo)
    )

    @Provides
    @Singleton
    fun providePulsateInboxDao(appDatabase: PulsateAppDatabase) : PulsateFeedDao {
        return appDatabase.pulsateFeedDao()
    }
}
