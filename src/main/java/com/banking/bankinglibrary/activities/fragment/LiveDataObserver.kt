/*
 * A single LiveData observer chooses its behaviour by actionType and casts fragment and each
 * emitted value to the types that action expects, so a mismatch throws ClassCastException when
 * data arrives. The actions cover the bill pay disclosure page, home page errors, crypto sell
 * screen setup, the transactions list and a loading dialog for account preferences. Sell setup
 * wires an AmountWatcher into ViewStateObserver and adds a balance fragment for each non-null
 * model that arrives.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure
import com.banking.core.models.response.ErrorResponse
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.transactions.TransactionsFragment
import r7.AmountWatcher
import trade.TradeModelHolder

class LiveDataObserver(val fragment: Any, val actionType: Int) : Observer<Any?> {

    override fun onChanged(content: Any?) {
        when (actionType) {
            0 -> {
                val disclosureFragment = fragment as BillPayDisclosureFragment
                val disclosure = content as Disclosure
                // The disclosure's legalDisclosureUrl is loaded into the fragment's web view.
                disclosureFragment.webView.loadUrl(disclosure.legalDisclosureUrl)
            }
            1 -> {
                val homePageController = fragment as HomePageController
                val errorResponse = content as ErrorResponse
                // Errors go to HomePageController's static handler, with the controller as its
                // first argument.
                HomePageController.onErrorResponse(homePageController, errorResponse)
            }
            2 -> {
                val controller = fragment as CryptoSellController
                val model = content as UserTradeConfigsModel?
                if (model != null) {
                    controller.setToolbarTitle(androidx.activity.n_2.p.sellBitcoinPanelHeadingText ?: "")
                    // The controller keeps no watcher of its own; the typed amount's state goes to the
                    // sell branch of ViewStateObserver. The typed dollars are checked against the
                    // holding's dollar balance.
                    val watcher = AmountWatcher(CryptoTransactionSide.SELL, controller.view.viewBinding.etAmountInput, androidx.activity.n_2.o.accounts?.firstOrNull()?.balance ?: 0.0)
                    controller.view.viewBinding.etAmountInput.addTextChangedListener(watcher)
                    watcher.amountState.observe(controller, ViewStateObserver(controller, 2))
                    watcher.refresh()
                    // With a zero available balance, any typed amount is cleared.
                    if (CryptoSellController.getCryptoAccountQuantity() == 0.0) {
                        // Clearing happens after the watcher is attached, so the cleared text also
                        // passes through the watcher.
                        controller.view.viewBinding.etAmountInput.text.clear()
                    }
                    val accountId = controller.accountId
                    val bundle = Bundle()
                    // A new TradeModelHolder gets the account id under ACCOUNT_ID and is added
                    // into balanceContainer; every non-null model adds another one.
                    controller.cryptoBalanceFragment = TradeModelHolder()
                    bundle.putString("ACCOUNT_ID", accountId)
                    controller.cryptoBalanceFragment.arguments = bundle
                    controller.supportFragmentManager.beginTransaction()
                        .add(controller.view.viewBinding.balanceContainer.id, controller.cryptoBalanceFragment, null).commit()
                    // checkingAccounts is replaced only when the model carries a list.
                    model.checkingAccounts?.let { controller.checkingAccounts = it }
                }
            }
            3 -> {
                val fragment = this.fragment as TransactionsFragment
                val model = content as CryptoTransactionsResponseModel?

                fragment.updateLoadingState(false)

                // A null model, or a null or empty transaction list, shows the empty view;
                // otherwise the list view shows and the adapter gets the transactions. A null
                // binding skips only the visibility changes.
                if (model == null || model.transactions.isNullOrEmpty()) {
                    fragment.binding?.apply {
                        transactionsEmptyView.visibility = View.VISIBLE
                        transactionsListView.visibility = View.GONE
                    }
                } else {
                    fragment.updateLoadingState(false)
                    fragment.binding?.apply {
                        transactionsEmptyView.visibility = View.GONE
                        transactionsListView.visibility = View.VISIBLE
                    }
                    fragment.transactionsAdapter.submitList(model.transactions)
                }
            }
            4 -> {
                val activity = fragment as AccountPreferencesController
                val isVisible = content as Boolean
                // The value must be a non-null Boolean. True shows the loading dialog only when
                // none is found under the Loading_Dialog tag, so repeated true values do not stack
                // dialogs; false dismisses it when present.
                if (isVisible == true) {
                    var loadingDialog = activity.supportFragmentManager.findFragmentByTag("Loading_Dialog")
                    if (loadingDialog == null) {
                        loadingDialog = androidx.fragment.app.DialogFragment(R.layout.loading_dialog_fragment)
                        loadingDialog.show(activity.supportFragmentManager, "Loading_Dialog")
                    }
                } else {
                    val loadingDialog = activity.supportFragmentManager.findFragmentByTag("Loading_Dialog")
                    // The type check also makes a missing dialog a no-op.
                    if (loadingDialog is androidx.fragment.app.DialogFragment) {
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }
}
