package com.banking.core.models.response

/** Something shown as an HTML card: it gives its HTML. */
interface HtmlContainer {
    fun getHtml(): String?
}
