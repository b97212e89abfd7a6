package com.banking.core.models.response

/**
 * Error reported by a command: an app or HTTP status code with the server's message and its
 * localized form.
 */
data class ErrorResponse(
    val code: Int? = null,
    val message: String? = null,
    val localizedMessage: String? = null
)
