/*
 * Request body listing account preferences by id, each with its new favorite flag.
 */
package com.banking.core.models.request

data class AccountPreferencesUpdateFavoritesRequestBody(
    val accountPreferences: List<FavoritesUpdate>,
) {
    data class FavoritesUpdate(
        val id: String,
        val isFavorite: Boolean,
    )
}
