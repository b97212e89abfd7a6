/*
 * Factory that returns a new AccountPreferencesStateManager for whatever class is requested.
 */
package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the account preferences screen's state manager. */
class AccountPreferencesViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so a request for any other class fails later with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountPreferencesStateManager() as T
}
