package com.banking.home.controllers

import android.net.Uri
import models.ActionLinkModel

/**
 * Handles a tap on an account card's action link: opens the link of the card's first action.
 */
class ActionLinkCallback(private val controller: HomePageController) : (ActionLinkModel) -> Unit {

    override fun invoke(model: ActionLinkModel) {
        val url = model.actions.firstOrNull()?.url ?: return
        controller.router?.openLink(controller, Uri.parse(url))
    }
}
