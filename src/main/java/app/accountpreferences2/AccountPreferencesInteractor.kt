/*
 * Drives the account preferences screen. Each UI change (visibility, nickname or sort order)
 * records the affected item positions in pendingIndices, tells the presenter to show saving, and
 * sends the change to the repository with this object as the listener. The repository's callbacks
 * then either commit the names through updateNames or restore the previous values, clear the
 * pending positions and set whether save is enabled. A successful configuration load triggers
 * loadPreferences, which reuses the cached list when it is not empty. Both repository and
 * presenter are lateinit and must be assigned before any method runs.
 */
package app.accountpreferences2

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel
import accountprefs.AccountPreferencesContract
import accountprefs.AccountPreferencesListener
import accountprefs.ConfigLoadListener
import accountprefs.PreferenceLoadCallback
import logging.AppLogger
import app.accounts.preferences.AccountPreferenceItem
import accountpreferencesui.AccountPreferencesInteractorOutput

class AccountPreferencesInteractor() : AccountPreferencesActions, ConfigLoadListener, PreferenceLoadCallback, AccountPreferencesListener
{
	// Every repository call passes this object as the callback, so results come back through the
	// listener methods below.
	lateinit var repository: AccountPreferencesContract
	private var editing: Boolean = false
	lateinit var presenter: AccountPreferencesInteractorOutput
	// Positions in preferences of items whose save is still in flight; every success and failure
	// callback walks this list and then clears it, and the same item can appear twice if it
	// changes twice before a reply.
	private val pendingIndices = ArrayList<Int>()
	var preferences: List<AccountPreferenceItem> = ArrayList()

	// An empty list makes the next loadPreferences fetch from the repository instead of replaying
	// the cache.
	override fun resetPreferences()
	{
		preferences = ArrayList()
		presenter.clearPreferences()
		repository.resetState()
	}

	// region Actions
	override fun toggleEditMode()
	{
		if (editing)
		{
			editing = false
			presenter.hideEditMode()
		}
		else
		{
			editing = true
			presenter.showEditMode()
		}
	}

	override fun onVisibilityChanged(preference: AccountPreferenceItem)
	{
		val id = preference.id

		AppLogger.log("Service Update: Update visibility for account %s", id)

		// indexOf matches with equals; an item not in the current list gives -1, which getOrNull
		// later turns into null so the callbacks skip it.
		pendingIndices.add(preferences.indexOf(preference))
		presenter.showSaving()
		repository.updateVisibility(this, id, preference.visible)
	}

	override fun onNicknameChanged(preference: AccountPreferenceItem)
	{
		val id = preference.id

		AppLogger.log("Service Update: Update nickname for account %s", id)

		pendingIndices.add(preferences.indexOf(preference))
		presenter.showSaving()
		repository.updateNickname(this, id, preference.shortName)
	}

	override fun updateSortOrder(items: ArrayList<AccountPreferenceItem?>)
	{
		// An empty list sends nothing and does not show the saving state.
		if (items.isNotEmpty())
		{
			presenter.showSaving()

			items.forEach {

				// Null entries still go to the repository but get no pending position.
				if (it != null)
				{
					pendingIndices.add(preferences.indexOf(it))
				}
			}

			repository.updateSortOrder(this, items)
		}
	}
	// endregion

	// region ConfigLoadListener
	override fun onConfigurationSuccess(config: AccountPreferencesConfigurationResponseModel?)
	{
		presenter.hideLoading()

		if (config != null)
		{
			AppLogger.log("Account Preferences: Get Configuration Successful")

			presenter.showConfiguration(config)
			loadPreferences()
		}
		else
		{
			// A null configuration goes down the failure path as code 1000, so the configuration
			// error is shown rather than the generic one.
			onConfigurationFailure(ErrorResponse(1000, "Empty configuration response."))
		}
	}

	override fun onConfigurationFailure(error: ErrorResponse)
	{
		presenter.hideLoading()

		// A null code becomes 2001 and gets the generic error; for example, code 1001 shows
		// configuration error 1001, while code 500 shows generic error 500.
		val errorCode = error.code ?: 2001

		if (errorCode == 1000 ||
			errorCode == 1001 ||
			errorCode == 1002)
		{
			AppLogger.log("Account Preferences: Get Configuration Failure errorCode: %s errorMessage: %s", error.code, error.message)
			presenter.showConfigError(error.code ?: 1000)
		}
		else
		{
			showGenericError(error.code ?: 2001, error.message)
		}
	}

	// region PreferenceLoadCallback
	override fun onLoadPreferencesSuccess(preferences: List<AccountPreferenceItem>)
	{
		this.preferences = preferences

		presenter.hideLoading()

		AppLogger.log("Account Preferences: Load Preferences Success")

		presenter.showPreferences(this.preferences)
	}

	override fun onLoadPreferencesFailure(error: ErrorResponse)
	{
		// Dropping the cache on failure makes a later loadPreferences fetch again.
		this.preferences = ArrayList()

		presenter.hideLoading()

		val errorCode = error.code ?: 2001

		if (errorCode == 1000 ||
			errorCode == 1001 ||
			errorCode == 1002)
		{
			AppLogger.log("Account Preferences: Load Preferences Failure errorCode: %s errorMessage: %s", error.code, error.message)
			presenter.showConfigError(error.code ?: 1000)
		}
		else
		{
			showGenericError(error.code ?: 2001, error.message)
		}
	}
	// endregion

	// region AccountPreferencesListener
	override fun onSortOrderUpdateFailure(error: ErrorResponse)
	{
		// Each pending item gets its previous name and visibility back, and shortName copies the
		// restored displayName.
		this.pendingIndices.forEach {

			val item = this.preferences.getOrNull(it)

			if (item != null)
			{
				item.displayName = item.previousName
				item.shortName = item.displayName
				item.visible = item.previousVisible
				item.previousSortOrder = item.sortOrder
			}
		}

		// The re-sort on previousSortOrder would leave the pending indices pointing at other items,
		// so they are cleared first.
		this.pendingIndices.clear()
		this.preferences = this.preferences.sortedWith(
			Comparator<AccountPreferenceItem?> { o1, o2 ->
				compareValues(o1?.previousSortOrder, o2?.previousSortOrder)
			})

		presenter.showPreferences(this.preferences)
		presenter.setSaveEnabled(false)

		AppLogger.log("Account Preferences: Sort Order Update Failure errorCode: %s errorMessage: %s", error.code, error.message)
	}

	// Unlike the sort failure, the list is not re-sorted, and each restored item is reported
	// through showPreferenceUpdated.
	override fun onUpdatePreferenceFailure(error: ErrorResponse)
	{
		this.pendingIndices.forEach {

			val item = this.preferences.getOrNull(it)

			if (item != null)
			{
				item.displayName = item.previousName
				item.shortName = item.displayName
				item.visible = item.previousVisible
				item.previousSortOrder = item.sortOrder

				presenter.showPreferenceUpdated(item.id)
			}

			AppLogger.log("Account Preferences: Update Preference %s Failure errorCode: %s errorMessage: %s", item?.id, error.code, error.message)
		}

		this.pendingIndices.clear()
		presenter.setSaveEnabled(false)
	}

	override fun onSortOrderUpdateSuccess()
	{
		// The result of updateNames is ignored here, whereas onUpdatePreferencesSuccess notifies
		// the presenter only when it returns true.
		this.pendingIndices.forEach {

			val item = this.preferences.getOrNull(it)

			item?.updateNames()

			AppLogger.log("Account Preferences: Update Preference %s sort order Success", item?.id ?: "")
		}

		this.pendingIndices.clear()
		presenter.setSaveEnabled(true)
	}

	override fun onUpdatePreferencesSuccess()
	{
		this.pendingIndices.forEach {

			val item = this.preferences.getOrNull(it)

			if (item != null)
			{
				val shouldNotify = item.updateNames()
				val id = item.id

				if (shouldNotify)
				{
					presenter.showPreferenceUpdated(id)
				}

				AppLogger.log("Account Preferences: Update Preference %s Success", id)
			}
		}

		this.pendingIndices.clear()
		presenter.setSaveEnabled(true)
	}
	// endregion

	fun loadPreferences()
	{
		// For example, after one successful load a second call skips the repository and feeds the
		// cached list back through onLoadPreferencesSuccess, which hides loading and shows it
		// again.
		if (preferences.isEmpty())
		{
			presenter.showLoading()

			repository.loadPreferences(this)
		}
		else
		{
			onLoadPreferencesSuccess(preferences)
		}
	}

	private fun showGenericError(errorCode: Int, errorMessage: String?)
	{
		AppLogger.log("Generic error: code: %s message: %s", errorCode, errorMessage ?: "")

		presenter.showError(errorCode)
	}
}
