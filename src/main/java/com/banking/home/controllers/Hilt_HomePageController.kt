package com.banking.home.controllers

import com.banking.bankinglibrary.controller.IFSActivityController

/**
 * Hilt base for HomePageController: injects its fields once, when the activity's context becomes
 * available.
 */
abstract class Hilt_HomePageController : IFSActivityController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as HomePageListener).injectHomePageController(this as HomePageController)
        }
    }
}
