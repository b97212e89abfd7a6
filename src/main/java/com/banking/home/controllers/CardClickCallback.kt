package com.banking.home.controllers

import com.banking.accounts.models.AccountCardModel

/**
 * Handles a tap on an account card of the home page: opens that account's details.
 */
class CardClickCallback(private val controller: HomePageController) : (AccountCardModel) -> Unit {

    override fun invoke(cardModel: AccountCardModel) {
        controller.showAccountDetails(cardModel)
    }
}
