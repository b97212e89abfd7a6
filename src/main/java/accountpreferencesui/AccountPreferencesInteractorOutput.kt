/*
 * Callbacks through which the account preferences interactor drives its view. Configuration
 * arrives as the response model, preferences as lists of AccountPreferenceItem, and failures as
 * integer codes, split between configuration errors and other errors.
 */
package accountpreferencesui

import app.accounts.preferences.AccountPreferenceItem
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel

/** What the account preferences interactor shows: loading, edit mode, saving, items and errors. */
interface AccountPreferencesInteractorOutput {
    fun showLoading()
    fun hideLoading()
    fun showEditMode()
    fun hideEditMode()
    fun showSaving()
    fun setSaveEnabled(enabled: Boolean)
    fun showConfiguration(config: AccountPreferencesConfigurationResponseModel)
    fun showPreferences(preferences: List<AccountPreferenceItem>)
    /**
     * Takes only the id of the changed preference rather than the whole list again.
     */
    fun showPreferenceUpdated(id: String)
    fun clearPreferences()
    fun showConfigError(errorCode: Int)
    fun showError(errorCode: Int)
}
