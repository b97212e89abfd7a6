package app.accountpreferences2

import app.accounts.preferences.AccountPreferenceItem

/** What the account preferences screen asks of its interactor. */
interface AccountPreferencesActions {
    fun resetPreferences()
    fun toggleEditMode()
    fun onVisibilityChanged(preference: AccountPreferenceItem)
    fun onNicknameChanged(preference: AccountPreferenceItem)
    fun updateSortOrder(items: ArrayList<AccountPreferenceItem?>)
}
