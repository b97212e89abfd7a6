/*
 * Calls the named JavaScript function in the host WebView with retval as raw argument text, e.g.
 * onDone(true).
 */
package com.banking.bankinglibrary.sso.payrailz

class EvaluateJsTask(private val connect: PayrailzWebViewConnect, private val callbackName: String?, private val retval: String?) : Runnable {
    override fun run() {
        connect.host.getWebView().evaluateJavascript("${callbackName.orEmpty()}($retval)", null)
    }
}
