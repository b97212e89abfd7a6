package com.banking.nydig.flow.webview.controller

import app.settingscontroller.SettingsControllerListener
import com.banking.nydig.flow.base.controller.BaseController

/**
 * Hilt base for NydigWebViewController: injects its fields once, when the activity's
 * context becomes available.
 */
abstract class Hilt_NydigWebViewController : BaseController() {
    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as SettingsControllerListener)
                .injectNydigWebViewController(this as NydigWebViewController)
        }
    }
}
