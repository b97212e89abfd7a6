/*
 * Prints a URL for printUrl. Data URLs are split into media type, encoding and content: PDFs go
 * straight to the print service as decoded bytes, and other types load into an off-screen WebView,
 * as do plain URLs.
 */
package com.banking.bankinglibrary.sso.payrailz

class PrintUrlTask(
    private val url: String,
    private val printHost: PayrailzWebViewConnect.PrintHtml,
    private val name: String?,
    private val callbackName: String?
) : Runnable {
    override fun run() {
        val isData: Boolean = url.startsWith("data:")
        if (isData) {
            // For data:application/pdf;base64,AAAA the semicolon at 20 comes before the comma at
            // 27, so format is application/pdf, encoding base64 and content AAAA. With no
            // semicolon before the comma, metaEnd falls back to the comma and encoding stays
            // empty.
            val metaEnd: Int = url.indexOf(";").let { if (it in 0 until url.indexOf(",")) it else url.indexOf(",") }
            val format: String = url.substring(5, metaEnd)
            val encEnd: Int = url.indexOf(",", metaEnd)
            val encoding: String = if (encEnd > metaEnd) url.substring(metaEnd + 1, encEnd) else ""
            val content: String = url.substring(encEnd + 1)
            // The match is case-sensitive, so a type spelled in capitals takes the WebView path.
            if (format.contains("pdf", ignoreCase = false)) {
                printHost.printDocument(name, callbackName) { jobName: String ->
                    PayrailzWebViewConnect.PrintHtml.HtmlPrintAdapter(content, jobName)
                }
            } else {
                printHost.createPrintingWebView(name, callbackName)
                printHost.webView!!.loadData(content, format, encoding)
            }
        } else {
            printHost.createPrintingWebView(name, callbackName)
            printHost.webView!!.loadUrl(url)
        }
    }
}
