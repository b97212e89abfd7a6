/*
 * Request payload that assigns each listed account id an integer sort position, all in one
 * request.
 */
package com.banking.core.models.request.settings.accountpreferences

data class AccountPreferenceUpdateSortOrderRequestBody(
    val accountPreferences: List<SortOrderUpdate>
) {
    data class SortOrderUpdate(
        val id: String,
        val sortOrder: Int
    )
}
