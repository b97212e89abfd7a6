package com.banking.core.models.response

/** The card controls session answer. */
class OndotSessionsResponse : BaseResponse()
