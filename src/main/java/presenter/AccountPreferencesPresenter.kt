/*
 * Maps each interactor callback to a post on one of the state manager's LiveData fields, so
 * callbacks may come from any thread. The manager is held weakly; when it is unset or collected,
 * the posts are dropped. The configuration from showConfiguration is kept and applied to rows that
 * showPreferences receives later.
 */
package presenter

import accountpreferencesui.AccountPreferencesInteractorOutput
import app.accounts.preferences.AccountPreferenceItem
import app.accounts.preferences.AccountPreferencesModel
import app.accounts.preferences.AccountPreferencesState
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesStateManager
import java.lang.ref.WeakReference

/**
 * Turns what the account preferences interactor shows into the screen's state; nothing is shown
 * once the state manager is gone.
 */
class AccountPreferencesPresenter : AccountPreferencesInteractorOutput {
    var viewModel: WeakReference<AccountPreferencesStateManager>? = null
    var isStarted = false
    var config: AccountPreferencesConfigurationResponseModel? = null

    fun start() {
        isStarted = true
    }

    private val state get() = viewModel?.get()

    override fun showLoading() {
        // Loading is a Boolean on accountsState: true while loading, false when done.
        state?.accountsState?.postValue(true)
    }

    override fun hideLoading() {
        state?.accountsState?.postValue(false)
    }

    override fun showEditMode() {
        state?.visibilityState?.postValue(true)
    }

    override fun hideEditMode() {
        state?.visibilityState?.postValue(false)
    }

    override fun showSaving() {
        // configState carries codes: 1 saving, 2 save enabled, 3 save disabled.
        state?.configState?.postValue(1)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        state?.configState?.postValue(if (enabled) 2 else 3)
    }

    override fun showConfiguration(config: AccountPreferencesConfigurationResponseModel) {
        this.config = config
        state?.dispatchState?.postValue(AccountPreferencesModel(
            config.description, config.dragGrabDescription, config.moveDescription, config.dropDescription))
    }

    /** Each row offers what the configuration allows: a nickname field of its length, show/hide, dragging. */
    override fun showPreferences(preferences: List<AccountPreferenceItem>) {
        // Rows arriving before any configuration are posted unchanged; with one, every row gets
        // its values, e.g. nicknameMaxLength 20 sets each row's position to 20.
        config?.let { config ->
            preferences.forEach {
                it.expanded = config.nicknameEnabled
                it.position = config.nicknameMaxLength
                it.selected = config.visibilityEnabled
                it.announceLabel = config.sortOrderEnabled
            }
        }
        state?.sortOrderState?.postValue(preferences)
    }

    override fun showPreferenceUpdated(id: String) {
        state?.stateState?.postValue(id)
    }

    override fun clearPreferences() {
        // An empty list, not null, clears the rows.
        state?.sortOrderState?.postValue(emptyList())
    }

    override fun showConfigError(errorCode: Int) {
        // Configuration errors reach nicknameState wrapped in AccountPreferencesState, while
        // showError posts the bare code on screenState.
        state?.nicknameState?.postValue(AccountPreferencesState(errorCode))
    }

    override fun showError(errorCode: Int) {
        state?.screenState?.postValue(errorCode)
    }
}
