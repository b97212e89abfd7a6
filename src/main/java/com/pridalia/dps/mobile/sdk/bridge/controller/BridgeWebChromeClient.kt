package com.pridalia.dps.mobile.sdk.bridge.controller

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Bridge web chrome client - A callback interface that can be implemented to handle event
 */
class BridgeWebChromeClient : WebChromeClient() {
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean = super.onJsAlert(view, url, message, result)

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.d("", "" + consoleMessage?.message())
        // Line number text is built but not logged
        "" + consoleMessage?.lineNumber()
        return super.onConsoleMessage(consoleMessage)
    }
}
