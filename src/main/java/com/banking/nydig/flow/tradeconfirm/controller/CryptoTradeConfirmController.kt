/*
 * Drives the screen that reviews a requested crypto trade and confirms it. onCreate fetches a
 * retained state manager, wires its navigator once and observes its six state streams. It then
 * builds the view, reads the trade from the intent, labels the screen for buying or selling and at
 * once sends an initiate request. The navigator carries state between calls: the initiate request
 * stored there supplies the user, account and side for the later confirm request, together with
 * the pending receipt total and the quote id. Quote timer callbacks show the countdown and, on
 * expiry, swap the cancel button for retry.
 */
package com.banking.nydig.flow.tradeconfirm.controller

import android.os.Bundle
import android.view.View
import androidx.activity.n_2
import androidx.lifecycle.ViewModelProvider
import app.crypto.user.CryptoHandler
import androidx.core.content.ContextCompat
import observers.ControllerViewObserver
import com.banking.bankinglibrary.activities.fragment.ChangeDispatchObserver
import com.banking.bankinglibrary.activities.fragment.LiveDataObserver2
import com.banking.bankinglibrary.activities.fragment.ViewStateObserver
import com.banking.bankinglibrary.business.ScreenChangeObserver
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.StateObserver
import com.banking.nydig.R
import com.banking.nydig.flow.buy.statemanager.CryptoBuyStateManagerFactory
import com.banking.nydig.flow.tradeconfirm.statemanager.CryptoTradeConfirmStateManager
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.banking.nydig.network.commands.PostConfirmCryptoTradeCommand
import com.banking.nydig.network.commands.PostInitiateCryptoTradeCommand
import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.InitialTransactionRequested
import dagger.hilt.android.AndroidEntryPoint
import navigation.StateManagerListener
import trade.controller.TradeDataSource
import quotes.TradeQuoteListener
import router.CryptoBuyRouterInterface
import java.lang.ref.WeakReference

@AndroidEntryPoint
class CryptoTradeConfirmController: Hilt_CryptoTradeConfirmController(), ControllerViewObserver, TradeQuoteListener {

    /**
     * Assigned in onCreate from the local of the same name, after the navigator is wired.
     */
    private lateinit var stateManager: CryptoTradeConfirmStateManager

    lateinit var view: CryptoTradeConfirmView

    lateinit var transactionRequested: InitialTransactionRequested

    @JvmField
    var pendingCallback: CryptoBuyRouterInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = CryptoBuyStateManagerFactory(2)
        val stateManager = ViewModelProvider(this, factory)[CryptoTradeConfirmStateManager::class.java]

        // The state manager comes from ViewModelProvider and outlives activity recreation, so the
        // navigator and data source are built only on first creation and later creations keep the
        // existing trade state.
        if (stateManager.navigator == null) {
            val tradeDataSource = TradeDataSource(2)
            val stateManagerListener = StateManagerListener().apply {
                this.tradeDataSource = tradeDataSource
                this.repository = CryptoHandler(this@CryptoTradeConfirmController)
            }
            stateManager.navigator = stateManagerListener
            // The data source refers back to the state manager only through a weak reference.
            tradeDataSource.controllerRef = WeakReference(stateManager)
        }
        this.stateManager = stateManager
        // Runs on every creation, so the repository always holds the current activity rather than
        // one destroyed by recreation.
        stateManager.navigator?.repository = CryptoHandler(this)

        // Each observer is tied to this activity's lifecycle and stops receiving updates once the
        // activity is destroyed.
        stateManager.currentLoadingState.observe(this, ViewStateObserver(this, 4))
        stateManager.currentDataLoadedState.observe(this, LiveDataObserver2(this, 4))
        stateManager.currentServerErrorState.observe(this, ChangeDispatchObserver(this,5))
        stateManager.currentBalanceExceededErrorState.observe(this, ScreenChangeObserver(this, 5))
        stateManager.currentTransactionPendingModel.observe(this, ObserverDispatcher(this, 5))
        stateManager.currentTransactionConfirmedModel.observe(this, StateObserver(this, 4))

        view = CryptoTradeConfirmView(this, this, this, layoutInflater)
        setCustomContentView(view.binding.root)
        setupToolbar(view.binding.toolbarLayout)

        // When the extra is missing, handleMissingExtras runs and the rest of setup is skipped,
        // since transactionRequested stays uninitialized.
        val transactionRequested = intent.getParcelableExtra<InitialTransactionRequested>("TRANSACTION_REQUESTED")
        transactionRequested?.let { requestedTransaction ->
            this.transactionRequested = requestedTransaction
            // The navigator gets the same trade, so the trade is reachable from the state manager
            // as well as from this field.
            stateManager.navigator?.let { it.transactionRequested = requestedTransaction }
        } ?: run { handleMissingExtras(); return }

        view.side = this.transactionRequested.transactionSide
        val widgetConfigs = view.tradeWidgetConfigsModel
        // BUY and SELL differ only in the title and in the amount and total labels; a sell shows
        // net proceeds as its total.
        when (view.side) {
            CryptoTransactionSide.BUY -> {
                view.binding.toolbarLayout.titleText.text = widgetConfigs.buyBitcoinPanelHeadingText.orEmpty()
                view.binding.amountLabel.text = Utils.getString(R.string.review_trade_amount)
                view.binding.totalLabel.text = Utils.getString(R.string.review_trade_total)
            }
            CryptoTransactionSide.SELL -> {
                view.binding.toolbarLayout.titleText.text = widgetConfigs.sellBitcoinPanelHeadingText.orEmpty()
                view.binding.amountLabel.text = Utils.getString(R.string.review_trade_sell_amount)
                view.binding.totalLabel.text = Utils.getString(R.string.transaction_net_proceeds)
            }
        }
        // The first quote is requested before the views are set up, with no user action needed.
        submitInitiateTrade()

        view.setupViews()
    }

    /** The screen was opened without a trade: the error dialog closes it. */
    private fun handleMissingExtras() = showServerErrorDialog()

    /**
     * Builds and sends the initiate request, and is called again whenever a fresh quote is wanted.
     * The side is the enum name in lowercase, so BUY becomes buy. A missing user id gives an empty
     * string, and so does an empty account list; otherwise the first account is used. The request
     * is kept on the navigator for onConfirmClicked, and the navigator is set as listener before
     * execute so that the response reaches it. Nothing happens when the navigator is null.
     */
    private fun submitInitiateTrade() {
        stateManager.navigator?.let { crypto ->
            val amount = transactionRequested.amount
            val quantity = transactionRequested.quantity
            val side = transactionRequested.transactionSide.name.lowercase()

            crypto.tradeDataSource.dispatchLoad()

            val user = n_2.o
            val userId = user.id ?: ""
            val accountId = user.accounts?.firstOrNull()?.id.orEmpty()

            val request = InitiateCryptoTradeRequestBody(
                userId = userId,
                accountId = accountId,
                side = side,
                amount = amount,
                quantity = quantity
            )

            crypto.initiateCryptoTrade = request
            crypto.repository.apply {
                initiateTradeListener = crypto
                PostInitiateCryptoTradeCommand(this.context, this, request).execute()
            }
        }
    }

    /**
     * Called with the seconds left on the quote; the progress bar takes that count directly, so 30
     * seconds left sets progress to 30.
     */
    override fun onTick(onSecondsRemaining: Long) {
        view.binding.quoteStatusText.text = Utils.formatString(
            R.string.review_trade_this_quote_is_valid,
            n_2.p.quoteProgressBarARIALabelText, onSecondsRemaining.toString()
        )
        view.binding.quoteProgressBar.progress = onSecondsRemaining.toInt()
    }

    /** The view's confirm button. */
    override fun onClickConfirm() = onConfirmClicked()

    /** The view's refresh button asks for a new quote, as retry does. */
    override fun onClickRequestPriceRefresh() = onSubmitClicked()

    /**
     * Sends the confirm request and depends on an earlier initiate. The user, account and side
     * come from the stored initiate request. The amount is the pending transaction's receipt total
     * rather than the requested amount, and the quote id is sent with the command. The destination
     * is the trade's checking account.
     */
    override fun onConfirmClicked() {
        stateManager.navigator?.let { crypto ->
            val destinationAccountId = transactionRequested.checkingAccountId
            crypto.tradeDataSource.dispatchLoad()

            val initiateRequest = crypto.initiateCryptoTrade

            val request = ConfirmCryptoTradeRequestBody(
                userId = initiateRequest.userId,
                accountId = initiateRequest.accountId,
                destinationAccountId = destinationAccountId,
                tradeSide = initiateRequest.side,
                amount = crypto.pendingTransaction.receipt.total
            )

            crypto.repository.apply {
                confirmTradeListener = crypto
                PostConfirmCryptoTradeCommand(this.context, this, request, crypto.quoteId).execute()
            }
        }
    }

    /**
     * Re-sends the initiate request to get a new quote.
     */
    override fun onSubmitClicked() {
        submitInitiateTrade()
    }

    /**
     * Cancel is disabled and hidden while retry is enabled and shown, and the progress bar
     * background changes to the alert color.
     */
    override fun onQuoteExpired() {
        view.binding.quoteStatusText.text = Utils.getString(R.string.review_trade_expired_quote)
        view.binding.cancelButton.apply {
            disable()
            visibility = View.GONE
        }
        view.binding.retryButton.apply {
            enable()
            visibility = View.VISIBLE
        }
        view.binding.quoteProgressBar.setBackgroundColor(ContextCompat.getColor(view.context, R.color.alert_color))
    }

}
