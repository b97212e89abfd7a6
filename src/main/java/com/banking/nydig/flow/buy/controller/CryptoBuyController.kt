/*
 * Runs the crypto buy screen: it gets a CryptoBuyStateManager view model, gives it an interactor
 * once, and turns the manager's LiveData into changes on a CryptoBuyView. The paying account comes
 * from the trade configs or the account sheet into selectedAccount, which sets the shown label and
 * balance and the balance the AmountWatcher checks against. The watcher enables the next button,
 * and a press builds an InitialTransactionRequested from the watcher's amount and the selected
 * account for the router. Observers are registered before view and amountTextWatcher are assigned;
 * this works because LiveData only delivers once the activity is started.
 */
package com.banking.nydig.flow.buy.controller

import android.os.Bundle
import android.view.View
import androidx.activity.n_2
import androidx.appcompat.app.s_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.banking.bankinglibrary.activities.fragment.ViewStateObserver
import com.banking.nydig.flow.buy.statemanager.CryptoBuyStateManager
import com.banking.nydig.flow.buy.statemanager.CryptoBuyStateManagerFactory
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.checkingaccountselector.CheckingAccountSelectorBottomSheetDialog
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import trade.controller.TradeDataSource
import interactors.CryptoBuyInteractor
import observers.CryptoBuyControllerObserver
import observers.CryptoBuyViewObserver
import router.CryptoBuyRouterInterface
import tradeconfigs.CryptoTradeConfigs
import trade.TradeModelHolder
import r7.AmountWatcher
import java.lang.ref.WeakReference
import javax.inject.Inject

class CryptoBuyController :
    Hilt_CryptoBuyController(),
    CheckingAccountSelectorBottomSheetDialog.SelectionListener,
    CryptoBuyViewObserver {

    /**
     * Filled by Hilt through the generated base class during super.onCreate, so it can be used
     * from then on.
     */
    @Inject
    lateinit var routerInterface: CryptoBuyRouterInterface

    lateinit var tradeConfigs: CryptoTradeConfigs

    /**
     * Assigned only from the trade configs observer; until then it must not be read, which
     * showCheckingAccountSelector guards with isInitialized.
     */
    lateinit var checkingAccounts: List<CheckingAccountsModel>
    /**
     * Null until the first trade configs arrive or the user picks an account in the sheet.
     */
    var selectedAccount: CheckingAccountsModel? = null

    /** The crypto balance card shown above the amount. */
    lateinit var cryptoBalanceFragment: TradeModelHolder
    /**
     * Comes from the launching intent, or empty when the extra is missing; the balance card
     * receives it.
     */
    lateinit var accountId: String
    /**
     * Copied from the watcher only when the next button is pressed, not on every edit.
     */
    var amount: Double = 0.0

    /**
     * Taken from the state manager, so a recreated activity reuses the interactor that an earlier
     * instance built.
     */
    lateinit var interactor: CryptoBuyInteractor

    /** Checks the typed amount against the buy limits and the paying account's balance. */
    lateinit var amountTextWatcher: AmountWatcher

    lateinit var view: CryptoBuyView
    //viewmodel
    lateinit var stateManager: CryptoBuyStateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //get viewmodel
        val factory = CryptoBuyStateManagerFactory(0)
        // The provider returns the same manager for this activity across recreations; factory type
        // 0 makes it a CryptoBuyStateManager.
        stateManager = ViewModelProvider(
            this,
            factory
        )[CryptoBuyStateManager::class.java ]

        //connect interactor

        if(stateManager.interactor==null){
            // Runs only for a fresh view model: the data source, interactor and handler are built
            // once and stored on the manager.
            val dataSource = TradeDataSource(0)
            val interactor = CryptoBuyInteractor()
            interactor.dataSource = dataSource
            interactor.handler = CryptoTradeConfigs(this, dataSource)
            stateManager.interactor = interactor
            // Data source answers reach the state manager through this weak reference, which does
            // not keep the view model alive by itself.
            dataSource.controllerRef = WeakReference(stateManager)
        }

        // Fills the field on every creation, whether the interactor was just built or already
        // stored.
        stateManager.interactor?.let { interactor = it }

        //observe states
        stateManager._currentLoadingState.observe(this, Observer { loading ->
            view.setShimmerLoading(loading == true)
        })

        // A successful load clears any shown limit and server errors.
        stateManager._currentDataLoadedState.observe(this, Observer { dataLoaded ->
            if(dataLoaded == true) view.hideErrors()
        })
        // Once loaded, the panel takes its title, labels, limits and the next button's text.
        stateManager._currentDataLoadedState.observe(this, ViewStateObserver(this, 1))

        stateManager._currentServerErrorState.observe(this, Observer { serverError ->
            if(serverError == true) view.binding.errorMessageView.visibility = View.VISIBLE
        })

        // Configs without a checking account list leave checkingAccounts and the selection
        // unchanged.
        stateManager._currentUserTradeConfigsModel.observe(this, Observer { userTradeConfigs ->
            userTradeConfigs?.checkingAccounts?.let {
                checkingAccounts = it
                // The first account pays until the user picks another; each answer brings its balance.
                if (it.isNotEmpty()) {
                    // Keeps the current choice if its id is still in the list, else the first:
                    // with B chosen, a list [A, B] keeps B, while a list [A, C] falls back to A.
                    selectedAccount = it.firstOrNull { a -> a.accountId == selectedAccount?.accountId } ?: it.first()
                    showSelectedAccount()
                }
            }
        })

        // A null value clears the selection, and showSelectedAccount then leaves the label and
        // balance as they were.
        stateManager._currentCheckingAccountSelected.observe(this, Observer { checkingAccount ->
            selectedAccount = checkingAccount
            showSelectedAccount()
        })



        //with viewmodel
        view = CryptoBuyView(this, this, this, layoutInflater)

        // Read before the balance card is built, because the card's arguments carry it.
        accountId = intent.getStringExtra("ACCOUNT_ID") ?: ""

        // The binding root is inflated without a parent, so it becomes the content here.
        setCustomContentView(view.binding.root)
        setupToolbar(view.binding.toolbarLayout)

        // The next button stays disabled until the typed amount passes the checks.
        amountTextWatcher = AmountWatcher(CryptoTransactionSide.BUY, view.binding.etAmountInput, 0.0)
        // The watcher sees every edit of the amount field and republishes its verdict as LiveData.
        view.binding.etAmountInput.addTextChangedListener(amountTextWatcher)
        amountTextWatcher.amountError.observe(this, Observer { error -> view.showAmountError(error) })
        amountTextWatcher.buyEnabled.observe(this, Observer { enabled ->
            if (enabled == true) view.binding.nextButton.enable() else view.binding.nextButton.disable()
        })
        // The sheet opens only once checking accounts are known.
        view.binding.accountSelector.setOnClickListener { showCheckingAccountSelector() }
        view.binding.nextButton.setOnClickListener { startBuyTransaction() }

        // The crypto balance card of the account the screen was opened for.
        cryptoBalanceFragment = TradeModelHolder().apply {
            // The card reads the account id from its arguments.
            arguments = Bundle().apply { putString("ACCOUNT_ID", accountId) }
        }
        // replace rather than add keeps one card in the container when onCreate runs again.
        supportFragmentManager.beginTransaction()
            .replace(view.binding.balanceContainer.id, cryptoBalanceFragment)
            .commit()

        // Initialized before any load call below.
        interactor.handler.initialize()

        //check if user configs already loaded, else start call
        if (n_2.s.checkingAccounts.isNullOrEmpty()) {
            // A fetch that will reach the state manager through the data source's weak reference.
            interactor.handler.loadTradeConfigs()
            interactor.handler.loadTransactions()
        } else {
            // The user's checking accounts have already been fetched by the app,
            // so populate them with the pre-existing data.
            (interactor.handler.controller.get() as CryptoBuyControllerObserver?)
                ?.setTradeConfigs(n_2.s)
        }

        interactor.handler.loadTradeConfigs()
        (interactor.handler.controller.get() as CryptoBuyControllerObserver?)?.showDataLoaded()
    }

    /**
     * Opens the account sheet with the current choice marked; the sheet reports back through
     * onAccountSelected because this activity is passed as its listener.
     */
    override fun showCheckingAccountSelector() {

        // Nothing to choose from until the trade configs have brought the checking accounts.
        if (!::checkingAccounts.isInitialized) return

        // Defaults to the first account; first() throws if checkingAccounts is empty.
        if (selectedAccount == null) {
            selectedAccount = checkingAccounts.first()
        }

        // The non-null assertion holds because selectedAccount was just defaulted above.
        val modalBottomSheet =
            CheckingAccountSelectorBottomSheetDialog.newInstance(checkingAccounts, selectedAccount!!, this)
        modalBottomSheet.show(supportFragmentManager, "CHECKING_ACCOUNT_SELECTOR_DIALOG_TAG")
    }

    /**
     * Builds the trade request from the current amount and the paying account, and routes to the
     * confirm step.
     */
    override fun startBuyTransaction() {


        // Defaults to the first account when none was chosen; first() throws on an empty list.
        if (selectedAccount == null) {
            selectedAccount = checkingAccounts.first()
        }
        // Reads the parsed amount from the watcher instead of the field's text.
        amount = amountTextWatcher.amount

        // Missing account fields fall back to empty strings and a 0.0 balance.
        val initialTransactionRequested =
            InitialTransactionRequested(
                amount = amount,
                checkingAccountName =
                n_2.o(
                        selectedAccount?.accountName ?: "",
                        selectedAccount?.accountNumber ?: ""
                    ),
                checkingAccountId = selectedAccount?.accountId ?: "",
                checkingAccountBalance = selectedAccount?.availableBalance ?: 0.0,
                transactionSide = CryptoTransactionSide.BUY
            )
        routerInterface.openTradeConfirm(this, initialTransactionRequested)
    }

    /**
     * Sets the field at once and posts to the manager, whose observer later refreshes the label,
     * balance and the watcher's balance on the main thread.
     */
    override fun onAccountSelected(account: CheckingAccountsModel) {
        selectedAccount = account
        stateManager._currentCheckingAccountSelected.postValue(account)
    }

    /** The paying account's name and balance; the amount is checked again against its balance. */
    private fun showSelectedAccount() {
        // Without a chosen account nothing on screen changes.
        val account = selectedAccount ?: return
        view.binding.accountLabel.text = n_2.o(account.accountName ?: "", account.accountNumber ?: "")
        view.binding.balanceText.text = s_2.T((account.availableBalance ?: 0.0).toString())
        amountTextWatcher.set(account.availableBalance)
    }

    companion object {
        const val CODE = 0
    }
}
