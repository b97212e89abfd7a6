package com.banking.core.ui.dialogs

import com.banking.core.R

/** The icon a rounded-corner dialog shows above its title. */
enum class IconDrawableType(val drawableResId: Int) {
    ALERT_ICON(R.drawable.ic_alert_yellow),
    INFO_ICON(android.R.drawable.ic_dialog_info),
    ERROR_ICON(android.R.drawable.ic_dialog_alert),
    SUCCESS_ICON(R.drawable.ic_blue_checkmark)
}
