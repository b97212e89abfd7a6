package com.banking.settings.accountpreferences.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.accountpreferences2.AccountPreferencesInteractor
import app.accounts.preferences.AccountPreferenceItem
import app.accounts.preferences.AccountPreferencesModel
import app.accounts.preferences.AccountPreferencesState

/**
 * What the account preferences screen shows, kept across configuration changes: loading, the
 * save progress (1 saving, 2 saved, 3 save failed), edit mode, the preferences, the configuration
 * error, the error code of any other failure, the screen's wording and the last updated item id.
 */
class AccountPreferencesStateManager : ViewModel() {
    var interactor: AccountPreferencesInteractor? = null
    val accountsState = MutableLiveData<Boolean>()
    val configState = MutableLiveData<Int>()
    val visibilityState = MutableLiveData<Boolean>()
    val sortOrderState = MutableLiveData<List<AccountPreferenceItem>>()
    val nicknameState = MutableLiveData<AccountPreferencesState?>()
    val screenState = MutableLiveData<Int?>()
    val dispatchState = MutableLiveData<AccountPreferencesModel?>()
    val stateState = MutableLiveData<String?>()
}
