/*
 * Prints for printHtml on the UI thread. Given HTML, it loads the markup into a new off-screen
 * WebView that prints once loaded; given null, it prints the host's main WebView.
 */
package com.banking.bankinglibrary.sso.payrailz

class PrintHtmlTask(
    private val html: String?,
    private val printHost: PayrailzWebViewConnect.PrintHtml,
    private val name: String?,
    private val callbackName: String?
) : Runnable {
    override fun run() {
        if (html != null) {
            // This must come first because it creates the webView that the next line loads into.
            printHost.createPrintingWebView(name, callbackName)
            printHost.webView!!.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null)
        } else {
            printHost.printDocument(name, callbackName) { jobName ->
                printHost.connect.host.getWebView().createPrintDocumentAdapter(jobName)
            }
        }
    }
}
