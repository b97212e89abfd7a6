package com.banking.landingpage.controllers

import app.dashboard.DashboardListener
import com.banking.bankinglibrary.controller.IFSActivityController

/**
 * Hilt base for LandingPageController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_LandingPageController : IFSActivityController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as DashboardListener).injectLandingPageController(this as LandingPageController)
        }
    }
}
