/*
 * Routes values from many observed streams to screen updates through one Observer class: each
 * instance pairs a selfRef with a selectorNumber, and onChanged uses that number to decide how to
 * cast both selfRef and the emitted value. Cases 0 to 6 cover a mobile cash order view model, the
 * home page accounts widget, the crypto balance, buy, trade and trade-confirm screens, and account
 * preferences errors. A selector outside 0 to 6 ignores every value. A selfRef or value of the
 * wrong type for its selector throws ClassCastException on the first emission.
 */
package com.banking.bankinglibrary.business

import android.os.Bundle
import android.view.View
import androidx.activity.n_2
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.core.CurrencyFormatter
import trade.TradeModelHolder
import app.crypto.accounts.CryptoAccountsState
import w5.RoundedCornerDialogFragment

/**
 * Both values are fixed at construction, so one instance keeps serving the same receiver through
 * the same case for its whole life.
 */
class ScreenChangeObserver(@JvmField val selfRef: Any, @JvmField val selectorNumber: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (selectorNumber){
            0 ->{
                val vm = selfRef as MobileCashRequestCodeViewModel
                // Only a successful result starts expiry watching, and its payload must be a
                // MobileCashOrder; every other ApiResult is dropped without touching the view
                // model.
                when(val data = t as ApiResult<*>){
                    is ApiResult.Success -> {
                        val result = data.data as MobileCashOrder
                        vm.watchOrderForExpiration(result)
                    }
                    else -> {}
                }
            }
            1 ->{
                val home = (selfRef as HomePageController)
                val model = (t as AccountsMessageModel?)
                // A null message returns early and a null accountsWidget skips the call, so in
                // neither case is a message already on screen cleared.
                home.accountsWidget?.showAccountsMessage(model ?: return)
            }
            2 ->{
                val holder = selfRef as TradeModelHolder
                val accountsState = t as CryptoAccountsState
                // Only Loaded changes the screen; Loading and Empty leave the current accounts and
                // the balance loading indicator as they are.
                when(accountsState) {
                    is CryptoAccountsState.Loading -> {}
                    is CryptoAccountsState.Empty -> {}
                    is CryptoAccountsState.Loaded -> {
                        holder.setAccounts(accountsState.cryptoUserAccounts)
                        holder.binding.balanceView.setLoading(false)
                    }
                }
            }
            3 ->{
                val controller = selfRef as CryptoBuyController
                val checkingAccountsModel = (t as CheckingAccountsModel?)
                // A null checking account model leaves the amount watcher, account label and
                // balance text untouched.
                checkingAccountsModel?.run {
                    val mediator = controller.amountTextWatcher
                    // The text watcher gets the latest available balance here, so amount input is
                    // measured against the account figure that was just emitted.
                    mediator.set(availableBalance)
                    controller.view.binding.apply {

                        accountLabel.text =
                            n_2.o(accountName, accountNumber)
                        balanceText.text =
                            CurrencyFormatter.formatCurrency(availableBalance.toString())
                    }
                }

            }
            4 -> {
                val controller = (selfRef as CryptoTradeController)
                val accountsState = t as CryptoCurrencyUserResponse
                when(accountsState) {
                    is CryptoCurrencyUserResponse.UserDoesNotExist -> {
                        controller.routerInterface.handleUserDoesNotExist(controller)
                        controller.finish()
                    }
                    is CryptoCurrencyUserResponse.NotInitialized -> {
                        // wait for result...
                    }
                    is CryptoCurrencyUserResponse.ServerError -> {
                        controller.showServerErrorDialog()
                    }
                    is CryptoCurrencyUserResponse.Success -> {
                        controller.setToolbarTitle("Trade Bitcoin")
                        // Each Success emission creates and adds a new TradeModelHolder and
                        // replaces the controller's reference; commit only schedules the add, so
                        // the fragment is not yet attached when the next statements run.
                        controller.cryptoBalanceFragment = TradeModelHolder()
                        controller.supportFragmentManager.commit {
                            add(
                                controller.activityBinding.frameContainer.id,
                                controller.cryptoBalanceFragment,
                                null
                            )
                        }
                        // The dashboard/transactions pager is set up after the commit is
                        // scheduled, so its results can reach the fragment once it is attached.
                        controller.onCryptoCurrencyLoaded(accountsState)
                    }
                }
            }
            5 -> {
                val controller = (selfRef as CryptoTradeConfirmController)
                val isError = t as Boolean
                controller.view.binding.apply {
                    // The error text is reset on every emission, with an empty string when no
                    // error text is available.
                    this.errorText.text = n_2.p.amountExceedsBalanceErrorText ?: ""
                    // INVISIBLE rather than GONE keeps the error line's space in the layout; the
                    // error shows only for a buy, so true on the sell side stays hidden.
                    this.errorText.visibility = if(isError && controller.view.side == CryptoTransactionSide.BUY) View.VISIBLE else View.INVISIBLE
                }
            }
            6 -> {
                val controller = (selfRef as AccountPreferencesController)
                val errorCode = t as Int?
                errorCode?.let {
                    // A null or zero code is ignored; any other code opens the generic error
                    // dialog.
                    if(errorCode != 0){
                        // The tag lookup keeps a second dialog from stacking when the stream emits
                        // again while one with this tag exists, and show below uses the same tag;
                        // for example code 5 shows a dialog with KEY_DIALOG_ID 1 and
                        // KEY_GENERIC_ERROR_CODE 5 only if no RoundedCornerDialog is present.
                        if (controller.supportFragmentManager.findFragmentByTag("RoundedCornerDialog") == null) {
                            val listener = n_2.k
                            val bundle = Bundle()
                            bundle.putInt("KEY_DIALOG_ID", 1)
                            bundle.putInt("KEY_GENERIC_ERROR_CODE", errorCode)
                            val dialog = RoundedCornerDialogFragment()
                            dialog.arguments = bundle
                            dialog.listener = listener
                            dialog.callback = controller
                            dialog.show(controller.supportFragmentManager, "RoundedCornerDialog")
                        }
                    }
                }
            }
        }
    }
}
