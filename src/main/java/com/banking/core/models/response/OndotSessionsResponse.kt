package com.banking.core.models.response

/** The card controls session answer: the card-controls service's session for the signed-in user, and its address. */
class OndotSessionsResponse : BaseResponse() {
    var sessionToken: String? = null
    var serviceUrl: String? = null
}
