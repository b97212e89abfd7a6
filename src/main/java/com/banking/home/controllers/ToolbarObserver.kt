package com.banking.home.controllers

import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.core.models.response.ActionModel

/**
 * Handles a tap on a configured home toolbar icon: opens the feature the action names.
 */
class ToolbarObserver(private val controller: HomePageController) : (ActionModel) -> Unit {

    override fun invoke(action: ActionModel) {
        action.mobileId?.let { NavigationManager.navigateTo(controller, it) }
    }
}
