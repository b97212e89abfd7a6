/*
 * Sends a favorite-flag update for a single account and tells the listener whether it was
 * accepted. The EmptyResponseModel body is ignored on success.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.EmptyResponseModel

/**
 * Sets one account's favorite flag, by its preference id.
 */
class UpdateFavoritesCommand(
    context: Context,
    private val preferenceId: String,
    private val isFavorite: Boolean,
    private val listener: Listener
) : BankingApiCommand<EmptyResponseModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onFavoritesUpdated()
        fun onFavoritesError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        // The request body holds a list, but this command always sends exactly one entry. For
        // example, preferenceId "p1" with isFavorite false gives a one-item list that removes that
        // account from the favorites.
        api.updateFavorites(
            AccountPreferencesUpdateFavoritesRequestBody(
                listOf(AccountPreferencesUpdateFavoritesRequestBody.FavoritesUpdate(preferenceId, isFavorite))
            )
        ).enqueue(this)
    }

    override fun onSuccess(data: EmptyResponseModel?) {
        listener.onFavoritesUpdated()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onFavoritesError(errorResponse)
    }
}
