package com.banking.core.models.response.settings.accountpreferences

import com.banking.core.models.response.BaseResponse

/** The user's account preferences: per account its nickname, visibility and sort order. */
data class AccountPreferencesResponseModel(
    val accountPreferences: List<AccountPreferenceResponseModel?>? = null
) : BaseResponse() {

    data class AccountPreferenceResponseModel(
        val id: String? = null,
        val accountNumber: String? = null,
        val nickname: String? = null,
        val description: String? = null,
        val isVisible: Boolean? = null,
        val sortOrder: Int? = null
    )
}
