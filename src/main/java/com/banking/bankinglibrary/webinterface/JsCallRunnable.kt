package com.banking.bankinglibrary.webinterface

import org.json.JSONObject

/**
 * Calls the page's JavaScript function with one string argument (the JSON of an SDK result).
 */
class JsCallRunnable(private val bridge: PushProvisioningJsBridge, private val functionName: String, private val jsonParam: String) : Runnable {
    override fun run() {
        bridge.webView.evaluateJavascript("$functionName(${JSONObject.quote(jsonParam)});", null)
    }
}
