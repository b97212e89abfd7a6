/*
 * Request payload that sends a batch of account ids, each paired with its new nickname.
 */
package com.banking.core.models.request.settings.accountpreferences

data class AccountPreferenceUpdateNicknameRequestBody(
    val accountPreferences: List<NicknameUpdate>
) {
    data class NicknameUpdate(
        val id: String,
        val nickname: String
    )
}
