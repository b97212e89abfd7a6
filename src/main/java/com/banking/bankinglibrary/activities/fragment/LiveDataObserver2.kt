/*
 * Adapts a LiveData observer to one of eight reactions chosen by kind, casting both the emitted
 * value and the target to the types that reaction needs. Most reactions act only on a true flag:
 * show a bill pay disclosure error dialog, finish the buy flow, close the trade flow, show the
 * confirm view's loaded state, or swap transaction details for an error message. The sell reaction
 * copies an amount into the controller's state, and the dashboard reaction shows prices or an
 * unavailable notice. The default reaction swaps a menu item's icon.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.tradeconfirm.view.CryptoTradeConfirmView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.R as NydigR
import app.core.AlertDialogFactory
import app.core.CurrencyFormatter
import app.garvaza.CryptoTradeDashboardFragment

/**
 * Any kind above 6 falls to the menu item branch, so kind must match the type the LiveData emits
 * or a cast throws.
 */
class LiveDataObserver2(val target: Any?, val kind: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            // Kinds 0, 1, 3 and 4 expect a Boolean, 2 a Double, 5 a nullable
            // CryptoHistoricalDataResponseModel and 6 a nullable Boolean.
            0 -> {
                (t as Boolean).observeBillPayDisclosure(target as BillPayDisclosureFragment)
            }
            1 -> {
                (t as Boolean).observeBuy(target as CryptoBuyController)
            }
            2 -> {
                (t as Double).observeSell(target as CryptoSellController)
            }
            3 -> {
                (t as Boolean).observeTradingTradeHistoricalDashboardData(target as CryptoTradeController)
            }
            4 -> {
                (t as Boolean).observeTradingConfirmHistoricalDashboardData(target as CryptoTradeConfirmController)
            }
            5 -> {
                (t as CryptoHistoricalDataResponseModel?).observeHistoricalDashboardData(target as CryptoTradeDashboardFragment)
            }
            // This branch and 5 accept a null value; every other branch casts to a non-null type
            // and throws on null.
            6 -> {
                (t as Boolean?).observeTransactionDetailProgressBar(target as CryptoTransactionDetailController)
            }
            else -> {
                (t as Boolean).observeIsExternalPrimitives(target as MenuItem)
            }
        }
    }

    /**
     * True picks the encoded URL icon and false the decoded one, both drawables from the chucker
     * library.
     */
    private fun Boolean.observeIsExternalPrimitives(menuItem: MenuItem) {
        menuItem.setIcon(
            if (this)
                com.chuckerteam.chucker.R.drawable.chucker_ic_encoded_url_white
            else
                com.chuckerteam.chucker.R.drawable.chucker_ic_decoded_url_white
        )
    }

    private fun Boolean?.observeTransactionDetailProgressBar(transactionDetailController: CryptoTransactionDetailController) {
        // A null or false value leaves the screen unchanged; nothing here shows the main content
        // again.
        if(this != null && this){
            val detailView = transactionDetailController.view
            val tradeWidgetConfigsModel: TradingWidgetModel = androidx.activity.n_2.p
            // A missing error text shows an empty message rather than failing.
            val errorText = tradeWidgetConfigsModel.loadTransactionErrorText ?: ""
            // Show the load error message and hide the transaction details
            val binding = detailView.binding
            binding.errorMessageView.visibility = View.VISIBLE
            val iconMessageView: IconMessageView = binding.errorMessageView
            val messageBinding = iconMessageView.binding
            // The icon, card background and divider color all use alert resources from the NydigR
            // package.
            messageBinding.icon.setBackgroundResource(NydigR.drawable.ic_alert_yellow)
            messageBinding.message.text = errorText
            messageBinding.card.setCardBackgroundColor(
                ContextCompat.getColor(iconMessageView.context, NydigR.color.alert_icon_message_view_background)
            )
            iconMessageView.setVerticalDividerColor(NydigR.color.alert_color)
            binding.mainContent.visibility = View.GONE
        }
    }

    private fun Boolean.observeTradingConfirmHistoricalDashboardData(tradeController: CryptoTradeConfirmController) {
        // False leaves the confirm view in its current state.
        if(this){
            val confirmView: CryptoTradeConfirmView = tradeController.view
            confirmView.showLoadedState()
        }
    }

    private fun CryptoHistoricalDataResponseModel?.observeHistoricalDashboardData(fragment: CryptoTradeDashboardFragment) {
        // A missing value means the prices are unavailable.
        if (this == null) {
            fragment.showPricingUnavailable()
        } else {
            showCryptoTrendDataInDashboard(fragment, this)
        }
    }

    /**
     * Only a non-null model reaches here.
     */
    private fun showCryptoTrendDataInDashboard(
        fragment: CryptoTradeDashboardFragment,
        cryptoHistoricalData: CryptoHistoricalDataResponseModel
    ) {
        val dashboardView: CryptoTradeDashboardView = fragment.binding.dashboardView
        // The dashboard view shows the price, the variation and its sign itself.
        dashboardView.showPrice(cryptoHistoricalData)
    }

    // Trading sell observer
    private fun Double.observeSell(tradeController: CryptoSellController) {
        // The controller takes the typed amount from its state manager.
        if (tradeController.stateManager.sellAmountState.value != this) tradeController.stateManager.sellAmountState.value = this
    }

    // Trading buy observer
    private fun Boolean.observeBuy(tradeController: CryptoBuyController)  {
        // Only true finishes the buy flow; false does nothing.
        if(this)
            tradeController.finish()
    }

    private fun Boolean.observeBillPayDisclosure(fragment: BillPayDisclosureFragment) {
        // Any dialog the fragment already shows is dismissed first. Then an error dialog of type
        // 103 with the backend server error title and the disclosure error message is shown on the
        // fragment's activity.
        if (this) {
            fragment.dismissCurrentDialog()
            val title = Utils.getString(R.string.AlertTitle_BackendServerError)
            val message = Utils.getString(R.string.bill_pay_accept_disclosure_error_message)
            AlertDialogFactory.getInstance()
                .createDialog(103, title, message, -1, -1, false, -1, fragment.activity)
                .show()
        }
    }

    private fun Boolean.observeTradingTradeHistoricalDashboardData(tradeController: CryptoTradeController) {
        // Only true closes the trade flow; false does nothing.
        if(this){
            tradeController.closeFlow()
        }
    }

}
