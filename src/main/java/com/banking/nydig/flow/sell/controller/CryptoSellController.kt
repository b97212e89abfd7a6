/*
 * Runs the crypto sell screen. onCreate gets a CryptoSellStateManager from ViewModelProvider,
 * attaches an interactor and presenter to it only once, gives it a new repository on each
 * creation, and observes its LiveData to update the view and the local checkingAccounts and
 * sellAmount fields. It then builds the view and starts loading data. A sell click compares the
 * entered amount with a cut-off share of the crypto balance. At or above it, a dialog leads to
 * selling the whole quantity; below it, the trade-confirm screen opens with the amount. Both sell
 * paths and the account selector call checkingAccounts.first() when no account is chosen, so the
 * account list must have been delivered first.
 */
package com.banking.nydig.flow.sell.controller

import android.os.Bundle
import androidx.activity.n_2
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.activities.fragment.LiveDataObserver
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManager
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManagerFactory
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogActionListener
import dialogs.RoundedCornerDialog
import formatting.CryptoFormatHelper
import interactors.CryptoSellInteractor
import java.lang.ref.WeakReference
import javax.inject.Inject
import listeners.ControllerViewObserver
import presenters.CryptoSellPresenter
import repositories.CryptoSellRepository
import router.CryptoBuyRouterInterface
import trade.TradeModelHolder

@AndroidEntryPoint
class CryptoSellController : Hilt_CryptoSellController(),
    CheckingAccountSelectorBottomSheetDialog.SelectionListener, ControllerViewObserver {

    /**
     * Set in onCreate to the ViewModelProvider instance, so the same manager is used again after
     * the activity is recreated.
     */
    lateinit var stateManager: CryptoSellStateManager

    /**
     * Taken from stateManager.interactor, so a recreated activity reuses the interactor and
     * presenter made on first creation.
     */
    lateinit var interactor: CryptoSellInteractor

    lateinit var view: CryptoSellView

    private var helper: CryptoFormatHelper?=null
    /**
     * Assigned only by the checkingAccountsState observer; reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    lateinit var checkingAccounts : List<CheckingAccountsModel>
    /**
     * Stays null until the bottom sheet reports a choice or a sell or selector path falls back to
     * the first checking account.
     */
    private var selectedAccount: CheckingAccountsModel? = null;
    /** The crypto balance card shown above the amount. */
    lateinit var cryptoBalanceFragment: TradeModelHolder
    var accountId: String? = null;
    /**
     * Mirrors sellAmountState and stays 0.0 until its first emission.
     */
    private var sellAmount: Double = 0.0

    @Inject
    lateinit var routerInterface: CryptoBuyRouterInterface

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Gives 0.0 when the accounts list is null or empty, or its first entry has no quantity.
         */
        fun getCryptoAccountQuantity(): Double {
            return n_2.o.accounts?.firstOrNull()?.quantity ?: 0.0
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = ViewModelProvider(this, CryptoSellStateManagerFactory(0))
            .get(CryptoSellStateManager::class.java)
        // The interactor is kept in the state manager so it survives configuration changes
        if (manager.interactor == null) {
            val sellPresenter = CryptoSellPresenter()
            val sellInteractor = CryptoSellInteractor(1)
            sellInteractor.presenter = sellPresenter
            manager.interactor = sellInteractor
            // The presenter reaches the manager through a WeakReference, so it does not keep the
            // manager from being collected.
            sellPresenter.stateManagerReference = WeakReference(manager)
        }
        // The repository holds this activity, so it is rebuilt for each creation.
        manager.interactor?.repository = CryptoSellRepository(this)
        stateManager = manager
        // After the block above the manager always has an interactor, so this assignment runs on
        // every creation.
        manager.interactor?.let { interactor = it }

        manager.loadingState.observe(this) { isLoading -> view.showLoading(isLoading) }
        manager.errorState.observe(this) { error -> view.showError(error) }
        // This observer is where checkingAccounts gets its value, which the selector and sell
        // paths depend on.
        manager.checkingAccountsState.observe(this) { accounts ->
            checkingAccounts = accounts
            view.showCheckingAccounts(accounts)
        }
        manager.sellAmountState.observe(this) { amount -> sellAmount = amount }
        manager.checkingAccountSelectedState.observe(this) { account -> view.showSelectedAccount(account) }
        manager.userTradeConfigsState.observe(this, LiveDataObserver(this, 2))

        view = CryptoSellView(this, this, this, layoutInflater)

        // Falls back to an empty string when the intent has no ACCOUNT_ID extra.
        accountId = intent.getStringExtra("ACCOUNT_ID") ?: ""
        setCustomContentView(view.viewBinding.root)
        setupToolbar(view.viewBinding.toolbarLayout)

        val sellInteractor = interactor
        val userTradeConfigs = n_2.s
        // When n_2.s is null, nothing is requested and the screen gets no data.
        userTradeConfigs?.let {
            sellInteractor.presenter.initialize()
            val checkingAccounts = it.checkingAccounts
            // With no cached checking accounts, the presenter fetches the transaction list;
            // otherwise the existing data is passed straight to it.
            if (checkingAccounts.isNullOrEmpty()) {
                sellInteractor.presenter.loading()
                sellInteractor.presenter.requestTransactionList()
            } else {
                sellInteractor.presenter.onTransactionListDataReceived(it)
            }
            sellInteractor.presenter.loading()
            // User configs are requested whichever branch ran above.
            sellInteractor.presenter.requestUserConfigs()
        }

    }

    override fun onErrorClicked(requestCode: Int) {
        // Resets the amount field to "0.00" whatever the request code.
        view.viewBinding.etAmountInput.setText("0.00")
    }

    // Sells the whole quantity held in the crypto account
    override fun requestSellTransaction() {
        // Sends quantity rather than amount, so the whole holding is sold no matter what was
        // typed.
        selectedAccount = selectedAccount ?: checkingAccounts.first()
        val request = InitialTransactionRequested(
            quantity = getCryptoAccountQuantity(),
            checkingAccountName = n_2.o(selectedAccount?.accountName ?: "", selectedAccount?.accountNumber ?: ""),
            checkingAccountId = selectedAccount?.accountId ?: "",
            checkingAccountBalance = selectedAccount?.availableBalance ?: 0.0,
            transactionSide = CryptoTransactionSide.SELL
        )

        routerInterface.openTradeConfirm(this, request)
    }


    override fun showCheckingAccountSelector() {
        selectedAccount = selectedAccount ?: checkingAccounts.first()
        val bottomSheet = CheckingAccountSelectorBottomSheetDialog.newInstance(
            checkingAccounts = checkingAccounts,
            userSelectedAccount = selectedAccount!!,
            selectionListener = this
        )
        // The selected account comes back through onAccountSelected, since this activity is the
        // listener.
        bottomSheet.show(supportFragmentManager, "CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG")
    }

    override fun onSellClicked() {
        val cryptoBalance: Double = n_2.o.accounts?.firstOrNull()?.balance ?: 0.0
        // If no cut-off is configured, only the whole balance counts as selling everything.
        val sellAllCutOffPercentage = n_2.p.sellAllCutOffPercentage?.toDouble() ?: 100.00
        // Amounts at or above this share of the balance count as selling everything
        val sellAllThreshold = (sellAllCutOffPercentage/100.0)*cryptoBalance

        // Example: a cut-off of 95 on a balance of 200 gives a threshold of 190. An amount of 190
        // shows the sell-all dialog, and 150 goes straight to trade confirm. If the balance is
        // 0.0, the threshold is 0.0, so any amount, zero included, takes the dialog path.
        if (sellAmount>=sellAllThreshold) {
            val cutOffAlertTitle = n_2.p.sellAllCutOffAlertHeadingText ?: getString(R.string.crypto_sell_all_title)
            val msgBody = n_2.p.sellAllCutOffAlertBodyText ?: getString(R.string.sell_all_cut_off_body)
            val sellAllButtonText = n_2.p.sellAllButtonText ?: getString(R.string.crypto_sell_all)
            // Confirming the dialog goes on with the sell-all request.
            RoundedCornerDialog.create(
                dialogId = 2000,
                dialogActionListener = object : DialogActionListener {
                    // Confirming the dialog sells the full quantity instead of the typed amount.
                    override fun onDialogAction(dialogId: Int) = requestSellTransaction()
                    // Dismissing leaves the screen unchanged and sends no request.
                    override fun onDialogDismissed(dialogId: Int) {}
                },
                icon = IconDrawableType.INFO_ICON,
                title = cutOffAlertTitle,
                summary = msgBody,
                primaryButtonText = sellAllButtonText,
                dialogStyle = n_2.k,
                secondaryButtonText = getString(R.string.Btn_cancelDeposit)
            ).show(supportFragmentManager, "RoundedCornerDialog")
        } else{
            // Below the threshold, the request carries the typed amount instead of a quantity.
            selectedAccount = selectedAccount ?: checkingAccounts.first()
            val request = InitialTransactionRequested(
                amount = sellAmount,
                checkingAccountName = n_2.o(selectedAccount?.accountName ?: "", selectedAccount?.accountNumber ?: ""),
                checkingAccountId = selectedAccount?.accountId ?: "",
                checkingAccountBalance = selectedAccount?.availableBalance ?: 0.0,
                transactionSide = CryptoTransactionSide.SELL
            )

            routerInterface.openTradeConfirm(this, request)
        }



    }

    /**
     * Keeps the choice for the next request and posts it to the state manager, whose observer then
     * shows it in the view.
     */
    override fun onAccountSelected(account: CheckingAccountsModel) {
        this.selectedAccount = account
        stateManager.checkingAccountSelectedState.postValue(account)
    }
}
