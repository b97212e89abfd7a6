/*
 * Assembles two use-case bundles: ten user use cases around the user repo, and one settings use
 * case around the settings repo. Each use case is built on the repo it is passed, so all of them
 * in a bundle work on the same repo instance.
 */
package com.obvora.internal.dagger.module

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.PulsateUpdateSettings
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.features.user.use_case.cases.PulsateGetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.PulsateSetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.actions.PulsateDeleteUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateGetUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateInsertUserAction
import com.obvora.internal.features.user.use_case.cases.data.PulsateGetUserData
import com.obvora.internal.features.user.use_case.cases.data.PulsateUpdateUserData
import com.obvora.internal.features.user.use_case.cases.updates.PulsateDeleteUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateGetUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateInsertUserUpdates

/**
 * Builds the user and settings use-case bundles around one repo each.
 */
class PulsateUseCaseModule {

    /**
     * Only updateUserData and insertUserAction also receive the database. The other eight get the
     * repo alone.
     */
    fun providePulsateUserUseCases(appDatabase: PulsateAppDatabase, repo: PulsateUserRepo): PulsateUserUseCases {
        // Named arguments tie each use case to its property, so the order here does not have to
        // follow the PulsateUserUseCases constructor.
        return PulsateUserUseCases(
            updateUserData = PulsateUpdateUserData(appDatabase, repo),
            getUserData = PulsateGetUserData(repo),
            getActiveUserAlias = PulsateGetActiveUserAlias(repo),
            setActiveUserAlias = PulsateSetActiveUserAlias(repo),
            deleteUserUpdates = PulsateDeleteUserUpdates(repo),
            getUserUpdates = PulsateGetUserUpdates(repo),
            insertUserUpdates = PulsateInsertUserUpdates(repo),
            deleteUserActions = PulsateDeleteUserActions(repo),
            getUserActions = PulsateGetUserActions(repo),
            insertUserAction = PulsateInsertUserAction(appDatabase, repo)
        )
    }

    /**
     * The settings bundle holds a single use case, updateSettings, built from the database and the
     * settings repo.
     */
    fun providePulsateSettingsUseCases(appDatabase: PulsateAppDatabase, repo: PulsateSettingsRepo): PulsateSettingsUseCases {
        return PulsateSettingsUseCases(updateSettings = PulsateUpdateSettings(appDatabase, repo))
    }
}
