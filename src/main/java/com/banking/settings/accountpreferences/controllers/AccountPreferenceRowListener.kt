package com.banking.settings.accountpreferences.controllers

import app.accounts.preferences.AccountPreferenceItem

/** What the account preference rows report to their screen. */
interface AccountPreferenceRowListener {
    fun hideKeyboard()
    fun updateAccount(data: AccountPreferenceItem)
    fun onNicknameCommitted(data: AccountPreferenceItem)
    fun onOrderChanged(data: ArrayList<AccountPreferenceItem?>)
}
