/*
 * Groups the user use cases into one value that callers receive together. It covers reading and
 * updating profile data, getting and setting the active user alias, and inserting, fetching and
 * deleting user updates and user actions.
 */
package com.obvora.internal.features.user.use_case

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
 * As a data class, two holders are equal only when all ten use case instances are equal, and
 * copy() can replace a single case while keeping the rest.
 */
data class PulsateUserUseCases(
    val updateUserData: PulsateUpdateUserData,
    val getUserData: PulsateGetUserData,
    val getActiveUserAlias: PulsateGetActiveUserAlias,
    val setActiveUserAlias: PulsateSetActiveUserAlias,
    val deleteUserUpdates: PulsateDeleteUserUpdates,
    val getUserUpdates: PulsateGetUserUpdates,
    val insertUserUpdates: PulsateInsertUserUpdates,
    val deleteUserActions: PulsateDeleteUserActions,
    val getUserActions: PulsateGetUserActions,
    val insertUserAction: PulsateInsertUserAction
)
