package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.Observer

/** Turns the account list's edit mode (drag to reorder) on or off. */
class AccountListObserver(
    val controller: AccountPreferencesController,
    val viewModel: AccountPreferencesStateManager
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        controller.activityBinding.accountPreferencesView.setDragEnabled(value)
    }
}
