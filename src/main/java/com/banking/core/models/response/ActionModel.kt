package com.banking.core.models.response

import java.io.Serializable

/** A button of an account card or of the home toolbar: its label, icon and the link it opens. */
data class ActionModel(
    val id: String? = null,
    val label: LocalizedTextModel? = null,
    val url: String? = null,
    val iconPath: String? = null,
    val mobileId: String? = null
) : Serializable
