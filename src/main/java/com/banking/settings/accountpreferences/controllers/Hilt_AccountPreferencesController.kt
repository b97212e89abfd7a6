package com.banking.settings.accountpreferences.controllers

import com.banking.bankinglibrary.controller.IFSActivityController

/**
 * Hilt base for AccountPreferencesController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_AccountPreferencesController : IFSActivityController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AccountPreferencesListener)
                .injectAccountPreferencesController(this as AccountPreferencesController)
        }
    }
}
