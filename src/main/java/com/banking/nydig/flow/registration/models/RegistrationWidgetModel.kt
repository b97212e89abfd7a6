package com.banking.nydig.flow.registration.models

import app.crypto.user.ResponseHandler
import com.squareup.moshi.JsonClass

/**
 * Texts of the registration widget as the configuration endpoint sends them.
 */
@JsonClass(generateAdapter = true)
data class RegistrationWidgetModel(
    val title: String? = null,
    val regSupportText: String? = null,
    val disallowedStateText: String? = null,
    val successPromptHeader: String? = null,
    val successPromptText: String? = null,
    val successPromptButton: String? = null,
    val signupFailedHeader: String? = null,
    val signupFailedText: String? = null
) {

    /** The same texts with their placeholders expanded by the handler. */
    constructor(handler: ResponseHandler, model: RegistrationWidgetModel) : this(
        model.title?.let(handler::expandPlaceholders),
        model.regSupportText?.let(handler::expandPlaceholders),
        model.disallowedStateText?.let(handler::expandPlaceholders),
        model.successPromptHeader?.let(handler::expandPlaceholders),
        model.successPromptText?.let(handler::expandPlaceholders),
        model.successPromptButton?.let(handler::expandPlaceholders),
        model.signupFailedHeader?.let(handler::expandPlaceholders),
        model.signupFailedText?.let(handler::expandPlaceholders)
    )
}
