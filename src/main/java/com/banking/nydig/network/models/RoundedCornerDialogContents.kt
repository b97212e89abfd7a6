package com.banking.nydig.network.models

import com.banking.core.ui.dialogs.IconDrawableType

/**
 * What a crypto screen's rounded-corner dialog shows; a null field falls back to the server-error
 * defaults when the dialog is built.
 */
data class RoundedCornerDialogContents(
    val dialogId: Int? = null,
    val icon: IconDrawableType? = null,
    val customIconResId: Int? = null,
    val customIconSizeResId: Int? = null,
    val title: String? = null,
    val summary: String? = null,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val style: Int? = null
)
