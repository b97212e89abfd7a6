/*
 * Observes the preference list. Each emitted list replaces the adapter's data and redraws the
 * account list. Whether the list is empty then sets the visibility of the list, the no-accounts
 * view and the edit button.
 */
package com.banking.settings.accountpreferences.controllers

import android.view.View
import androidx.lifecycle.Observer
import app.accounts.preferences.AccountListState
import app.accounts.preferences.AccountPreferenceItem

/** Shows the loaded preferences in the account list (hidden until then), or the no-accounts view when there are none. */
class AccountChangeObserver(
    val controller: AccountPreferencesController,
    val viewModel: AccountPreferencesStateManager
) : Observer<List<AccountPreferenceItem>> {
    override fun onChanged(value: List<AccountPreferenceItem>) {
        val binding = controller.activityBinding
        // The adapter gets its own ArrayList copy of the emitted list.
        binding.accountPreferencesView.adapter.accountsViewModel = AccountListState(ArrayList(value))
        binding.accountPreferencesView.adapter.notifyDataSetChanged()
        binding.accountPreferencesView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        binding.noAccountsView.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the edit button's space in the toolbar while it is
        // hidden.
        binding.settingsToolbarLayout.editButton.visibility = if (value.isEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
