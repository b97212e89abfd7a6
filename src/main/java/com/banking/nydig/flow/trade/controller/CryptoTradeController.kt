/*
 * Runs the crypto entry screen. On a first load, onCreate builds the container, shows the loading
 * dialog and requests the trade widget and feature configurations. When the trade widget
 * configuration arrives, the crypto user is requested, and every outcome is posted to the state
 * manager's cryptoUserState. onCryptoCurrencyLoaded turns such a response into the next step:
 * registration, an error dialog or the trade pager, each after dismissing the loading dialog.
 * onTradeConfigsLoaded turns trade-config outcomes into alert dialogs with fixed ids.
 */
package com.banking.nydig.flow.trade.controller

import actions.ActionCallback
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.n_2
import androidx.lifecycle.ViewModelProvider
import app.crypto.user.ConfigHandler
import app.crypto.user.CryptoUserController
import app.crypto.user.CryptoUserListener
import app.crypto.user.TradeWidgetListener
import app.garvaza.CryptoTradeDashboardFragment
import app.transactions.TransactionsFragment
import app.ui.viewbinding.CryptoTradeContainerBinding
import app.ui.viewbinding.ToolbarBinding
import com.banking.core.models.response.ErrorResponse
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R
import com.banking.nydig.flow.buy.statemanager.CryptoBuyStateManagerFactory
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse
import com.banking.nydig.flow.trade.view.CryptoTradeView
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.bankinglibrary.business.ScreenChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import listeners.TradeControllerCallbacks
import router.CryptoBuyRouterInterface
import trade.TradeModelHolder
import tradestate.CryptoTradeStateManager
import javax.inject.Inject

/**
 * Entry of the crypto flow: loads the trade texts and the crypto user, then shows the trade pager
 * (dashboard and transactions). A user without a crypto account is sent to registration.
 */
@AndroidEntryPoint
class CryptoTradeController : Hilt_CryptoTradeController(), CryptoUserListener, TradeWidgetListener,
    TradeControllerCallbacks {

    /**
     * Filled by Hilt; it is read only when the user has no crypto account.
     */
    @Inject
    lateinit var routerInterface: CryptoBuyRouterInterface

    /**
     * Built in onCreate; the Success branch of onCryptoCurrencyLoaded reads it, so that branch
     * must run after onCreate.
     */
    lateinit var activityBinding: CryptoTradeContainerBinding

    /** The crypto balance card shown above the dashboard. */
    lateinit var cryptoBalanceFragment: TradeModelHolder

    private lateinit var stateManager: CryptoTradeStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns this activity's existing instance after recreation, so the
        // factory is consulted only the first time.
        stateManager = ViewModelProvider(this, CryptoBuyStateManagerFactory(1))[CryptoTradeStateManager::class.java]

        // Cast to LinearLayout because the binding takes that root; another root type would throw
        // ClassCastException.
        val root = layoutInflater.inflate(R.layout.activity_crypto_trade, null, false) as LinearLayout
        activityBinding = CryptoTradeContainerBinding(
            root,
            root.findViewById<FrameLayout>(R.id.frame_container),
            ToolbarBinding.bind(root.findViewById<View>(R.id.toolbar_layout)),
            root.findViewById<CryptoTradeView>(R.id.trade_view)
        )
        setCustomContentView(root)
        setupToolbar(activityBinding.toolbar)

        // A LiveData observer receives the current value once it becomes active, so after
        // recreation a kept Success or error reaches it again without a request.
        stateManager.cryptoUserState.observe(this, ScreenChangeObserver(this, 4))
        // After a configuration change the kept state is shown again instead of a new load.
        if (stateManager.cryptoUserState.value == CryptoCurrencyUserResponse.NotInitialized) {
            // The loading dialog stays up until onBack is called from one of the outcome branches.
            onLoad()
            val configHandler = ConfigHandler(this)
            configHandler.tradeWidgetListener = this
            // Both commands share one ConfigHandler, but this controller is registered only as its
            // trade widget listener.
            GetTradeWidgetConfigurationCommand(this, configHandler).execute()
            // The buy limits and the fiName of the texts.
            GetNydigFeatureConfigurationCommand(this, configHandler).execute()
        }
    }

    /**
     * The user request starts only here, so a failed trade widget configuration means no user
     * request is made.
     */
    override fun onTradeWidgetConfigurationLoaded() {
        val userController = CryptoUserController(this)
        userController.userListener = this
        GetCryptoUserCommand(this, userController).execute()
    }

    override fun onGetTradeWidgetConfigurationFailure(error: ErrorResponse) {
        stateManager.cryptoUserState.postValue(CryptoCurrencyUserResponse.ServerError)
    }

    /** A user record without an id means no crypto account has been opened yet. */
    override fun onGetCryptoUserSuccess() {
        stateManager.cryptoUserState.postValue(
            if (n_2.o.id == null) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.Success
        )
    }

    override fun onGetCryptoUserFailure(error: ErrorResponse) {
        // An error code of 404 is treated like a user without an id (UserDoesNotExist); any other
        // code, such as 500, becomes ServerError.
        stateManager.cryptoUserState.postValue(
            if (error.code == USER_NOT_FOUND) CryptoCurrencyUserResponse.UserDoesNotExist else CryptoCurrencyUserResponse.ServerError
        )
    }

    /**
     * NotInitialized is ignored, so a call with the initial value leaves the loading dialog
     * showing.
     */
    fun onCryptoCurrencyLoaded(response: CryptoCurrencyUserResponse) {
        when (response) {
            is CryptoCurrencyUserResponse.NotInitialized -> {}
            is CryptoCurrencyUserResponse.UserDoesNotExist -> {
                onBack()
                // The router gets this activity while it is still alive; finish() afterwards
                // closes the trade screen.
                routerInterface.handleUserDoesNotExist(this)
                finish()
            }
            is CryptoCurrencyUserResponse.ServerError -> {
                onBack()
                showServerErrorDialog()
            }
            is CryptoCurrencyUserResponse.Success -> {
                onBack()
                setToolbarTitle(getString(R.string.trade_label))
                activityBinding.tradeView.setUpView(n_2.p, this)
                // Dashboard first, transactions second; each page is given as a lambda that
                // creates a new fragment.
                activityBinding.tradeView.setUpViewPager(
                    this,
                    listOf(
                        ActionCallback { CryptoTradeDashboardFragment() },
                        ActionCallback { TransactionsFragment() }
                    )
                )
            }
        }
    }

    /** A user who may not trade is told why; the texts come from the trade widget configuration. */
    fun onTradeConfigsLoaded(response: UserTradeConfigsResponse) {
        // Each rejection reason has its own dialog id; NotInitialized and Success show nothing.
        when (response) {
            is UserTradeConfigsResponse.ServerError -> showServerErrorDialog()
            is UserTradeConfigsResponse.InvalidAddress -> showTradeError(7000, n_2.p.invalidAddressText)
            is UserTradeConfigsResponse.InvalidCheckingAccount -> showTradeError(8000, n_2.p.invalidAccountText)
            is UserTradeConfigsResponse.IsNotSellEligible -> showTradeError(9000, n_2.p.invalidSellText)
            is UserTradeConfigsResponse.IsNotBuyEligible -> showTradeError(10000, n_2.p.invalidBuyText)
            is UserTradeConfigsResponse.IsNotBuyAndSellEligible -> showTradeError(11000, n_2.p.invalidBuySellText)
            is UserTradeConfigsResponse.NotInitialized, is UserTradeConfigsResponse.Success -> {}
        }
    }

    fun showTradeError(dialogId: Int, message: String?) {
        showRoundedCornerDialog(
            RoundedCornerDialogContents(dialogId = dialogId, icon = IconDrawableType.ALERT_ICON, summary = message)
        )
    }

    fun onLoad() = showLoadingDialog()

    /**
     * Despite its name, onBack only dismisses the loading dialog and does not navigate.
     */
    fun onBack() = dismissLoadingDialog()

    fun closeFlow() = finish()

    private companion object {
        // Compared with error.code in onGetCryptoUserFailure; 404 is the HTTP Not Found status.
        const val USER_NOT_FOUND = 404
    }
}
