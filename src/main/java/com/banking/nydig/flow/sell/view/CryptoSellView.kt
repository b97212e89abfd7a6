/*
 * Builds the sell screen's views from a binding and wires their listeners in init. The controller
 * then drives the screen through showLoading, showError, showCheckingAccounts and
 * showSelectedAccount. Meanwhile each edit of the amount field is posted to the activity's sell
 * state manager.
 */
package com.banking.nydig.flow.sell.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.n_2
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.viewbinding.CryptoSellBinding
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManager
import com.banking.nydig.flow.sell.statemanager.CryptoSellStateManagerFactory
import com.banking.nydig.network.models.response.CheckingAccountsModel
import listeners.ControllerViewObserver
import tradeui.CryptoTradeConfirmListener

/**
 * Inflates the sell screen: the checking account that receives the proceeds, the dollar amount to
 * sell and the sell button. The typed amount goes to the screen's state manager.
 */
class CryptoSellView(
    val context: Context,
    val listener: CryptoTradeConfirmListener,
    val controllerViewObserver: ControllerViewObserver,
    layoutInflater: LayoutInflater
) {
    val viewBinding = CryptoSellBinding.bind(layoutInflater.inflate(R.layout.activity_crypto_sell, null, false))

    /** The activity's sell state manager (the same instance the controller holds). */
    private val stateManager: CryptoSellStateManager by lazy {
        // Resolved on first use, which is the first amount edit, so the context must be a
        // ViewModelStoreOwner by then or the cast throws ClassCastException.
        ViewModelProvider(context as ViewModelStoreOwner, CryptoSellStateManagerFactory(0))[CryptoSellStateManager::class.java]
    }

    init {
        viewBinding.sellButton.applyStyle(n_2.k)
        viewBinding.sellButton.text = context.getString(R.string.review_trade_sell_amount)
        viewBinding.sellButton.setOnClickListener(ClickDispatcher(this, 7))
        viewBinding.errorMessageView.setOnClickListener(ActionClickDispatcher(this, 9))
        viewBinding.accountSelector.setOnClickListener { controllerViewObserver.showCheckingAccountSelector() }
        // Text that does not parse maps to 0.0: "12.50" posts 12.5, while "" or "12.5.0" post 0.0.
        // postValue delivers later on the main thread, so quick edits may deliver only the last
        // value.
        viewBinding.etAmountInput.doAfterTextChanged { text ->
            stateManager.sellAmountState.postValue(text?.toString()?.toDoubleOrNull() ?: 0.0)
        }
    }

    fun showLoading(isLoading: Boolean) {
        viewBinding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) viewBinding.sellButton.showLoading() else viewBinding.sellButton.hideLoading()
    }

    fun showError(error: Boolean) {
        viewBinding.errorMessageView.text = n_2.p?.loadTransactionErrorText ?: ""
        // The text is refreshed on every call, even when hiding, and becomes empty when none is
        // available.
        viewBinding.errorMessageView.visibility = if (error) View.VISIBLE else View.GONE
    }

    /** The selector opens only when there is an account to choose. */
    fun showCheckingAccounts(accounts: List<CheckingAccountsModel>) {
        viewBinding.accountSelector.isEnabled = accounts.isNotEmpty()
    }

    fun showSelectedAccount(account: CheckingAccountsModel?) {
        // A null account clears the selector text; a missing name or number is passed on as an
        // empty string.
        viewBinding.accountSelector.text = account?.let { n_2.o(it.accountName ?: "", it.accountNumber ?: "") } ?: ""
    }
}
