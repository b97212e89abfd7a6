/*
 * Contract for the account preferences repository. Results come back through callbacks rather than
 * return values: preference loads to a PreferenceLoadCallback, and nickname, visibility and
 * sort-order updates to an AccountPreferencesListener.
 */
package accountprefs

import app.accountpreferences2.AccountPreferencesInteractor

/** The account preferences repository: loads configuration and preferences and sends updates. */
interface AccountPreferencesContract {
    /**
     * Unlike the other calls, this takes the interactor itself, which may be null, instead of a
     * listener.
     */
    fun loadConfiguration(accountPreferencesInteractor: AccountPreferencesInteractor?)
    fun loadPreferences(listener: PreferenceLoadCallback)
    fun updateNickname(listener: AccountPreferencesListener, id: String, nickname: String)
    fun updateVisibility(listener: AccountPreferencesListener, id: String, visible: Boolean)
    fun updateSortOrder(listener: AccountPreferencesListener, dashboardItems: ArrayList<*>?)
    fun resetState()
}
