/*
 * Brokers account-preference requests between callers and network commands: each request method
 * clears cached account data, stores the caller's listener in one of three slots, and starts a
 * command with this object as its callback. Each callback forwards the outcome to the stored
 * listener and then empties the slot, so a listener is cleared after its first callback. A slot
 * holds one listener at a time, so starting a second request of the same kind before the first
 * returns replaces the earlier listener. resetState empties all three slots at once.
 */
package accountprefs

import android.content.Context
import app.accounts.preferences.AccountPreferenceItem
import app.accountpreferences.ConfigurationFetchTask
import app.accountpreferences.GetAccountPreferencesCommand
import app.accountpreferences.GetAccountPreferencesCommand.GetAccountPreferencesListener
import app.accountpreferences.PutNicknameUpdateCommand
import app.accountpreferences.PutNicknameUpdateCommand.PutNicknameUpdateListener
import app.accountpreferences.PutSortOrderUpdateCommand
import app.accountpreferences.PutSortOrderUpdateCommand.PutSortOrderUpdateListener
import app.accountpreferences.PutVisibilityUpdateCommand
import app.accountpreferences.PutVisibilityUpdateCommand.PutVisibilityUpdateListener
import app.core.QuickBalanceDeviceController
import app.accountpreferences2.AccountPreferencesInteractor
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateNicknameRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateNicknameRequestBody.NicknameUpdate
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateSortOrderRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateSortOrderRequestBody.SortOrderUpdate
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateVisibilityRequestBody
import com.banking.core.models.request.settings.accountpreferences.AccountPreferenceUpdateVisibilityRequestBody.VisibilityUpdate
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesConfigurationResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel
import com.banking.core.models.response.settings.accountpreferences.AccountPreferencesResponseModel.AccountPreferenceResponseModel
import session.SessionManager

class AccountPreferencesManager(private val context: Context) : AccountPreferencesContract,
    ConfigurationFetchTask.ConfigurationCallback, GetAccountPreferencesListener,
    PutNicknameUpdateListener, PutVisibilityUpdateListener, PutSortOrderUpdateListener {
    /**
     * Set by loadConfiguration from the AccountPreferencesInteractor it is given, and emptied by
     * either configuration callback.
     */
    private var configListener: ConfigLoadListener? = null
    private var preferencesListener: PreferenceLoadCallback? = null
    /**
     * Shared by the nickname, visibility and sort-order requests, so only the most recently
     * started update of any kind is told its outcome.
     */
    private var updateListener: AccountPreferencesListener? = null

    override fun loadConfiguration(accountPreferencesInteractor: AccountPreferencesInteractor?) {
        // Cached balance and account details are dropped before the request starts, so nothing
        // stale is shown after the change.
        clearCachedData()
        configListener = accountPreferencesInteractor
        // The task answers through onConfigLoaded or failConfigLoad on this object.
        ConfigurationFetchTask(context, this).execute()
    }

    override fun onConfigLoaded(response: AccountPreferencesConfigurationResponseModel?) {
        configListener?.onConfigurationSuccess(response)
        // Emptied after forwarding, so a repeated callback for the same request reaches nobody.
        configListener = null
    }

    override fun failConfigLoad(response: ErrorResponse) {
        configListener?.onConfigurationFailure(response)
        configListener = null
    }

    /*----------------------------------------*
     * Load Account Preferences - Start
     *----------------------------------------*/
    override fun loadPreferences(listener: PreferenceLoadCallback) {
        clearCachedData()
        preferencesListener = listener
        GetAccountPreferencesCommand(context, this).execute()
    }

    /**
     * Callback once account preferences loaded successfully
     *
     * @param accountPreferencesResponseModel the fetched model
     */
    override fun onFetchSucceeded(accountPreferencesResponseModel: AccountPreferencesResponseModel?) {
        // A null response or a null list becomes an empty list, so the listener still gets a
        // success call, with no items.
        val accountPreferences: List<AccountPreferenceResponseModel?> =
            accountPreferencesResponseModel?.accountPreferences ?: ArrayList()
        val accountPreferenceItems: MutableList<AccountPreferenceItem> =
            ArrayList(accountPreferences.size)

        for (accountPreferenceResponseModel: AccountPreferenceResponseModel? in accountPreferences) {
            // One item is built per entry, including null entries, which are passed to
            // AccountPreferenceItem as they are.
            accountPreferenceItems.add(AccountPreferenceItem(accountPreferenceResponseModel))
        }

        // Sorted ascending by previousSortOrder, e.g. orders 3, 1, 2 come out as 1, 2, 3; the sort
        // is stable, so items with equal orders keep their response order.
        accountPreferenceItems.sortWith(SortOrderComparator())
        preferencesListener?.onLoadPreferencesSuccess(accountPreferenceItems)
        preferencesListener = null
    }

    /**
     * Callback once account preferences have failed to load
     *
     * @param response the error returned by the request
     */
    override fun onFetchFailed(response: ErrorResponse) {
        preferencesListener?.onLoadPreferencesFailure(response)
        preferencesListener = null
    }
    /*----------------------------------------*
     * Load Account Preferences - End
     *----------------------------------------*/

    /*----------------------------------------*
     * Update Account Preferences - Start
     *----------------------------------------*/
    override fun updateNickname(
        listener: AccountPreferencesListener,
        id: String,
        nickname: String
    ) {
        clearCachedData()
        updateListener = listener
        // The request body takes a list, but this call always sends a single entry for the given
        // id.
        val nicknameUpdates: MutableList<NicknameUpdate> = ArrayList()
        nicknameUpdates.add(NicknameUpdate(id, nickname))
        val nicknameUpdateRequestBody = AccountPreferenceUpdateNicknameRequestBody(nicknameUpdates)
        PutNicknameUpdateCommand(context, nicknameUpdateRequestBody, this).execute()
    }

    /**
     * Both this and onVisibilityUpdated report through onUpdatePreferencesSuccess, so the listener
     * cannot tell which update finished.
     */
    override fun onNicknameUpdated() {
        updateListener?.onUpdatePreferencesSuccess()
        updateListener = null
    }

    override fun onNicknameUpdateFailed(response: ErrorResponse) {
        updateListener?.onUpdatePreferenceFailure(response)
        updateListener = null
    }

    override fun updateVisibility(
        listener: AccountPreferencesListener,
        id: String,
        visible: Boolean
    ) {
        clearCachedData()
        updateListener = listener
        val visibilityUpdates: MutableList<VisibilityUpdate> = ArrayList()
        visibilityUpdates.add(VisibilityUpdate(id, visible))
        val visibilityUpdateRequestBody =
            AccountPreferenceUpdateVisibilityRequestBody(visibilityUpdates)
        PutVisibilityUpdateCommand(context, visibilityUpdateRequestBody, this).execute()
    }

    override fun onVisibilityUpdated() {
        updateListener?.onUpdatePreferencesSuccess()
        updateListener = null
    }

    override fun onVisibilityUpdateFailed(response: ErrorResponse) {
        updateListener?.onUpdatePreferenceFailure(response)
        updateListener = null
    }

    /**
     * Sort-order success goes to onSortOrderUpdateSuccess, not onUpdatePreferencesSuccess.
     */
    override fun onSortOrderUpdated() {
        updateListener?.onSortOrderUpdateSuccess()
        updateListener = null
    }

    override fun updateSortOrder(
        listener: AccountPreferencesListener,
        dashboardItems: ArrayList<*>?
    ) {
        clearCachedData()

        updateListener = listener

        val sortOrderUpdates: MutableList<SortOrderUpdate> = ArrayList()
        // dashboardItems must be non-null and hold only AccountPreferenceItem or null entries: a
        // null list throws NullPointerException at the !!, and another element type fails with
        // ClassCastException when it is read.
        for (dashboardItem: AccountPreferenceItem? in (dashboardItems as ArrayList<AccountPreferenceItem?>?)!!) {
            if (dashboardItem != null) {
                // Each item sends its previousSortOrder under its id, e.g. items A with order 0
                // and B with order 1 give the updates (A, 0) and (B, 1).
                val sortOrder: Int = dashboardItem.previousSortOrder
                val uuid: String = dashboardItem.id
                sortOrderUpdates.add(SortOrderUpdate(uuid, sortOrder))
            }
        }

        // When no non-null items remain, no command starts and no callback arrives; the listener
        // stays in updateListener until the next request or resetState.
        if (sortOrderUpdates.isNotEmpty()) {
            val sortOrderUpdateRequestBody = AccountPreferenceUpdateSortOrderRequestBody(
                sortOrderUpdates
            )
            PutSortOrderUpdateCommand(context, sortOrderUpdateRequestBody, this).execute()
        }
    }

    /**
     * Only the failure of a sort-order update is handled here, and it goes to onSortOrderUpdateFailure
     * rather than onUpdatePreferenceFailure.
     */
    override fun onSortOrderUpdateFailed(response: ErrorResponse) {
        updateListener?.onSortOrderUpdateFailure(response)
        updateListener = null
    }

    companion object {
        @JvmStatic
        fun clearCachedData() {
            QuickBalanceDeviceController.getInstance().reset()
            QuickBalanceDeviceController.getInstance().clear()
            // The account list is fetched again, with the preferences applied, when it shows next.
            (SessionManager.getInstance().getDataContainer(AccountDetailsDataContainer::class.java.name)
                as AccountDetailsDataContainer?)?.invalidate(true)
        }
    }
    /*----------------------------------------*
     * Update Account Preferences - End
     *----------------------------------------*/
    override fun resetState() {
        // Running commands are not stopped; their later callbacks find empty slots and reach no
        // listener.
        configListener = null
        preferencesListener = null
        updateListener = null
    }

    /**
     * Used only when loading preferences; compareValues gives ascending previousSortOrder without
     * the overflow that subtracting the two values could cause.
     */
    class SortOrderComparator : Comparator<AccountPreferenceItem> {
        override fun compare(o1: AccountPreferenceItem, o2: AccountPreferenceItem): Int {
            return compareValues(o1.previousSortOrder, o2.previousSortOrder)
        }
    }
}
