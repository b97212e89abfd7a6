package com.banking.core.models.response.settings.accountpreferences

import com.banking.core.models.response.BaseResponse

/**
 * The account preferences screen's configuration as the server sends it: what a user may change
 * (nicknames up to nicknameMaxLength characters, hiding, reordering) and the wording read out
 * while an account is dragged.
 */
data class AccountPreferencesConfigurationResponseModel(
    val nicknameEnabled: Boolean = false,
    val nicknameMaxLength: Int = 0,
    val visibilityEnabled: Boolean = false,
    val sortOrderEnabled: Boolean = false,
    val description: String? = null,
    val dragGrabDescription: String? = null,
    val moveDescription: String? = null,
    val dropDescription: String? = null
) : BaseResponse()
