/*
 * Builds AccountsStateManager instances for ViewModelProvider and rejects every other ViewModel
 * class.
 */
package com.banking.accounts.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AccountsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches supertypes such as ViewModel, and returns a new AccountsStateManager for
        // them.
        if (modelClass.isAssignableFrom(AccountsStateManager::class.java))
            return AccountsStateManager() as T

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
