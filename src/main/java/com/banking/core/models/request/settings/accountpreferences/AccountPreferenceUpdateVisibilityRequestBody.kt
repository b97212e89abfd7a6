/*
 * Request payload that sets the visibility flag for several accounts, each identified by its id.
 */
package com.banking.core.models.request.settings.accountpreferences

data class AccountPreferenceUpdateVisibilityRequestBody(
    val accountPreferences: List<VisibilityUpdate>
) {
    data class VisibilityUpdate(
        val id: String,
        val isVisible: Boolean
    )
}
