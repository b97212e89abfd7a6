package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.Observer

/** Turns the account list's edit mode (drag to reorder) on or off; the edit button reads Done while it is on. */
class AccountListObserver(
    val controller: AccountPreferencesController,
    val viewModel: AccountPreferencesStateManager
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        controller.activityBinding.accountPreferencesView.setDragEnabled(value)
        controller.activityBinding.settingsToolbarLayout.editButton.text = controller.getString(
            if (value) com.banking.settings.R.string.account_preferences_button_done else com.banking.settings.R.string.account_preferences_button_edit
        )
    }
}
