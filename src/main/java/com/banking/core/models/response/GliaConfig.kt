package com.banking.core.models.response

/** The Glia feature configuration answer: the site whose agents give live help. */
class GliaConfig : BaseResponse() {
    var siteId: String? = null
}
