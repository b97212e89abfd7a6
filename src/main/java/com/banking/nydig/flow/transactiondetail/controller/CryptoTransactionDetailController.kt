/*
 * Builds a TransactionDetailView and starts GetCryptoTransactionCommand with a CryptoHandler that
 * reports back to this activity. A loading dialog stays up until one of the two callbacks arrives.
 * Success fills the detail rows, choosing sale or purchase wording from the side; failure hides
 * the content and shows the error card. The two buttons either reopen the trade screen through the
 * injected router and close this one, or go home.
 */
package com.banking.nydig.flow.transactiondetail.controller

import android.os.Bundle
import android.view.View
import androidx.activity.n_2
import androidx.appcompat.app.s_2
import app.core.CurrencyFormatter
import app.crypto.user.CryptoHandler
import app.crypto.user.CryptoTransactionListener
import app.transaction.detail.TransactionDetailView
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.R
import com.banking.nydig.network.commands.GetCryptoTransactionCommand
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionSide
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import navigation.HomeNavigator
import observers.ControllerViewObserver
import router.CryptoBuyRouterInterface

/**
 * One crypto transaction: loads it by the id in the intent ("TRANSACTION_ID"), shows its side (also
 * in the title), bitcoin quantity, price, dollar amount, fee, total and date, and offers to trade more
 * or to go back to the accounts.
 */
@AndroidEntryPoint
class CryptoTransactionDetailController : Hilt_CryptoTransactionDetailController(),
    ControllerViewObserver, CryptoTransactionListener {

    /**
     * Filled by the Hilt base class when the context becomes available; onSubmitClicked depends on
     * it.
     */
    lateinit var navigator: CryptoBuyRouterInterface

    internal lateinit var view: TransactionDetailView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the command starts, since both callbacks write into its binding.
        view = TransactionDetailView(this, this, layoutInflater)
        setCustomContentView(view.binding.root)
        setupToolbar(view.binding.toolbarLayout)
        setToolbarTitle(getString(R.string.transaction_details))

        view.binding.tradeMore.setOnClickListener { onSubmitClicked() }
        view.binding.goToAccounts.setOnClickListener { onConfirmClicked() }

        // Each of the two callbacks dismisses this dialog.
        showLoadingDialog()
        val handler = CryptoHandler(this)
        // Set before execute so the handler can route the result to this activity.
        handler.transactionListener = this
        // A missing extra does not abort: the request is still made, with an empty id.
        GetCryptoTransactionCommand(this, handler, intent.getStringExtra("TRANSACTION_ID") ?: "").execute()
    }

    override fun onGetCryptoTransactionSuccess(transaction: CryptoTransactionDetailModel) {
        dismissLoadingDialog()
        view.binding.errorMessageView.visibility = View.GONE
        view.binding.mainContent.visibility = View.VISIBLE
        // Anything other than SELL, including a null side, is shown with the purchase wording.
        val sell = transaction.side == CryptoTransactionSide.SELL
        view.binding.transactionTitle.text = getString(if (sell) R.string.transaction_bitcoin_sale else R.string.transaction_bitcoin_purchase)
        with(view.binding.detailView) {
            tvInfoTransactionType.text = getString(if (sell) R.string.crypto_sell else R.string.crypto_buy)
            tvInfoTransactionAmount.text = s_2.S(transaction.quantity)
            // These amounts are nullable Doubles, and toString turns a missing value into the text
            // "null", which is then passed to CurrencyFormatter.
            tvInfoTransactionRate.text = CurrencyFormatter.format(transaction.price.toString())
            tvTransactionUsdAmountLabel.text = getString(if (sell) R.string.transaction_sale_proceeds else R.string.transaction_purchase_cost)
            tvInfoTransactionUsdAmount.text = CurrencyFormatter.format(transaction.amount.toString())
            tvInfoTransactionFee.text = CurrencyFormatter.format(transaction.fee.toString())
            tvTransactionTotalLabel.text = getString(if (sell) R.string.transaction_net_proceeds else R.string.transaction_total_cost)
            tvInfoTransactionTotal.text = CurrencyFormatter.format(transaction.total.toString())
            // LocalDate.parse accepts only the ISO year-month-day form, so a value with a time
            // part throws DateTimeParseException. A null date leaves the row empty.
            tvInfoTransactionDateAndTime.text = transaction.date?.let { LocalDate.parse(it).format(TransactionDetailView.dateFormatter) }
            tvInfoTransactionId.text = transaction.id
        }
    }

    /** The details give way to the load error card. */
    override fun onGetCryptoTransactionFailure(error: ErrorResponse) {
        dismissLoadingDialog()
        view.binding.mainContent.visibility = View.GONE
        view.binding.errorMessageView.visibility = View.VISIBLE
        // The configured error text wins; the response's message is used only when n_2.p or its
        // text is null.
        view.binding.errorMessageView.binding.message.text =
            n_2.p?.loadTransactionErrorText ?: error.localizedMessage
    }

    /** Go to accounts. */
    override fun onConfirmClicked() {
        HomeNavigator.navigateHome(this)
    }

    /** Trade more: back to the trade screen. */
    override fun onSubmitClicked() {
        navigator.open(this, false, false)
        // Finishing takes this screen off the back stack, so going back from the trade screen
        // skips it.
        finish()
    }
}
