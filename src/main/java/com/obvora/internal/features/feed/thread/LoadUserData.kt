package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

/**
 * Loads the user data through the user use cases.
 *
 * This is a suspend function, meaning it should be called from within a coroutine.
 *
 * @return A [PulsateUserDataDBO] object containing the user's data.
 */
internal suspend fun loadUserData(): PulsateUserDataDBO = PulsateProvider.getDI().userUseCases().getUserData()
