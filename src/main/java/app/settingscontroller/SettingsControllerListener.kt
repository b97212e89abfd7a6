package app.settingscontroller

import com.banking.nydig.flow.webview.controller.NydigWebViewController

/** Injects the fields of nydig web view controller. */
interface SettingsControllerListener {
    fun injectNydigWebViewController(controller: NydigWebViewController)
}
