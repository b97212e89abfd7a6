package com.banking.bankinglibrary.webinterface

import android.webkit.ValueCallback

class JavascriptEvaluationTask(private val webInterface: EntrustCardProvisioningJSInterface, private val functionName: String, private val jsonParam: String, private val callback: ValueCallback<String>?) : Runnable {
    //we are always assuming that function only takes 1 param that is a string so putting ' and ' around it
    override fun run() {
        // Backslashes and single quotes in jsonParam are escaped, so the page gets the JSON as sent.
        val js = "$functionName('${jsonParam.replace("\\", "\\\\").replace("'", "\\'")}');"
        webInterface.webView.evaluateJavascript(js, callback)
    }
}
