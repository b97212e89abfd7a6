package com.banking.settings.accountpreferences.controllers

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.banking.settings.R

/** Names the account preferences content as a pane, so screen readers announce it by its title. */
class ContentAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.paneTitle = host.context.getString(R.string.account_preferences_activity_title)
    }
}
