package com.banking.home.controllers

import android.net.Uri
import com.banking.core.models.response.ActionModel

/**
 * Handles a tap on the accounts widget's utility card: opens the link of its action.
 */
class AccountsWidgetUtilityObserver(private val controller: HomePageController) : (ActionModel) -> Unit {

    override fun invoke(action: ActionModel) {
        action.url?.let { controller.router?.openLink(controller, Uri.parse(it)) }
    }
}
