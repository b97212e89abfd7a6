package com.banking.home.controllers

import com.banking.core.commands.UpdateFavoritesCommand
import models.IconTitleIconModel

/**
 * Handles a tap on an account card's favorite icon: stores the card's new favorite state.
 */
class FavoriteClickCallback(private val controller: HomePageController) : (IconTitleIconModel) -> Unit {

    override fun invoke(model: IconTitleIconModel) {
        val preferenceId = model.preferenceId ?: return
        UpdateFavoritesCommand(controller, preferenceId, model.isFavorited, controller).execute()
    }
}
