package com.banking.settings.accountpreferences.controllers

/** Injects the fields of account preferences controller. */
interface AccountPreferencesListener {
    fun injectAccountPreferencesController(controller: AccountPreferencesController)
}
