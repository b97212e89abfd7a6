package com.banking.core.models.response

/** The institution's configuration that is read before sign-in; fi holds the institution's settings. */
data class PreLoginConfig(
    val fi: Map<String, Any?>? = null
) : BaseResponse()
