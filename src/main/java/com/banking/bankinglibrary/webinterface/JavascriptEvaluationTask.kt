package com.banking.bankinglibrary.webinterface

import android.webkit.ValueCallback

class JavascriptEvaluationTask(private val webInterface: EntrustCardProvisioningJSInterface, private val functionName: String, private val jsonParam: String, private val callback: ValueCallback<String>?) : Runnable {
    //we are always assuming that function only takes 1 param that is a string so putting ' and ' around it
    override fun run() {
        // The parameter sits inside single quotes unescaped, so a quote in jsonParam breaks the JS
        // call.
        val js = "$functionName('$jsonParam');"
        webInterface.webView.evaluateJavascript(js, callback)
    }
}
