/*
 * Starts the sell flow's trade-config and crypto-user requests through the state manager's
 * repository, passing itself as listener, and posts the results to the manager's LiveData. Each
 * result callback ends loading; failures also set errorState.
 */
package presenters

import app.crypto.user.CryptoUserListener
import app.crypto.user.UserTradeConfigsListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManager
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import java.lang.ref.WeakReference

/** Turns the sell screen's request results into state on its state manager. */
class CryptoSellPresenter : UserTradeConfigsListener, CryptoUserListener {

    /**
     * Must be set before any call, since reading it unset throws
     * UninitializedPropertyAccessException; a collected manager just drops each post.
     */
    lateinit var stateManagerReference: WeakReference<CryptoSellStateManager>

    private val stateManager: CryptoSellStateManager?
        get() = stateManagerReference.get()

    fun initialize() {
        // Clears any earlier error and resets the amount to 0.0.
        stateManager?.errorState?.postValue(false)
        stateManager?.sellAmountState?.postValue(0.0)
    }

    fun loading() {
        stateManager?.loadingState?.postValue(true)
    }

    /** Requests the trade configuration, which carries the checking accounts. */
    fun requestTransactionList() {
        stateManager?.interactor?.repository?.requestUserTradeConfigs(this)
    }

    fun requestUserConfigs() {
        stateManager?.interactor?.repository?.requestCryptoUser(this)
    }

    /** The first checking account is selected until the user picks another. */
    fun onTransactionListDataReceived(model: UserTradeConfigsModel) {
        stateManager?.apply {
            // A null account list leaves the account states untouched; an empty one posts the
            // empty list and a null selection.
            model.checkingAccounts?.let {
                checkingAccountsState.postValue(it)
                checkingAccountSelectedState.postValue(it.firstOrNull())
            }
            // The model is posted even without accounts, then loading ends.
            userTradeConfigsState.postValue(model)
            loadingState.postValue(false)
        }
    }

    override fun onUserTradeConfigsLoaded(model: UserTradeConfigsModel) = onTransactionListDataReceived(model)

    override fun onUserTradeConfigsFailure(error: ErrorResponse) = showError()

    override fun onGetCryptoUserSuccess() {
        stateManager?.loadingState?.postValue(false)
    }

    override fun onGetCryptoUserFailure(error: ErrorResponse) = showError()

    private fun showError() {
        stateManager?.loadingState?.postValue(false)
        stateManager?.errorState?.postValue(true)
    }
}
