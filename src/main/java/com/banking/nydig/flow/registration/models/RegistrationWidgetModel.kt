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
    val signupFailedText: String? = null,
    val subtext: String? = null,
    val declineButton: String? = null,
    val signupButton: String? = null,
    val ageQuestion: String? = null,
    val ageSubtext: String? = null,
    val ageWarningText: String? = null,
    val yesLabel: String? = null,
    val noLabel: String? = null,
    val backupWithholdingQuestion: String? = null,
    val backupWithholdingSubtext: String? = null,
    val backupWithholdingWarningText: String? = null,
    val learnMoreText: String? = null,
    val footerText: String? = null,
    val signupDisclaimerShort: String? = null,
    val signupDisclaimerExpandLink: String? = null,
    val signupDisclaimer: String? = null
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
        model.signupFailedText?.let(handler::expandPlaceholders),
        model.subtext?.let(handler::expandPlaceholders),
        model.declineButton?.let(handler::expandPlaceholders),
        model.signupButton?.let(handler::expandPlaceholders),
        model.ageQuestion?.let(handler::expandPlaceholders),
        model.ageSubtext?.let(handler::expandPlaceholders),
        model.ageWarningText?.let(handler::expandPlaceholders),
        model.yesLabel?.let(handler::expandPlaceholders),
        model.noLabel?.let(handler::expandPlaceholders),
        model.backupWithholdingQuestion?.let(handler::expandPlaceholders),
        model.backupWithholdingSubtext?.let(handler::expandPlaceholders),
        model.backupWithholdingWarningText?.let(handler::expandPlaceholders),
        model.learnMoreText?.let(handler::expandPlaceholders),
        model.footerText?.let(handler::expandPlaceholders),
        model.signupDisclaimerShort?.let(handler::expandPlaceholders),
        model.signupDisclaimerExpandLink?.let(handler::expandPlaceholders),
        model.signupDisclaimer?.let(handler::expandPlaceholders)
    )
}
