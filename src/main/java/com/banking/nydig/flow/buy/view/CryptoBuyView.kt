/*
 * Inflates activity_crypto_buy and holds its binding, which the controller uses for texts,
 * listeners and visibility. Beyond that it shows at most one amount limit error at a time and ties
 * the loading state to the next button's indicator.
 */
package com.banking.nydig.flow.buy.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.n_2
import androidx.appcompat.app.s_2
import buystate.CryptoBuyState
import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import tradeui.CryptoTradeConfirmListener
import observers.CryptoBuyViewObserver
import app.ui.viewbinding.CryptoBuyBinding

class CryptoBuyView(
    val context: Context,
    listener: CryptoTradeConfirmListener,
    val controllerViewObserver: CryptoBuyViewObserver,
    layoutInflater: LayoutInflater
) {
    val listener: CryptoTradeConfirmListener
    val binding: CryptoBuyBinding
    /**
     * Read on first use, only when the exceeds-balance error is shown.
     */
    val tradeWidgetConfigsModel: TradingWidgetModel by lazy { n_2.p }

    init {
        this.listener = listener
        // Inflated with no parent and without attaching, so the root stays free for the controller
        // to set as content.
        val layout = layoutInflater.inflate(
            R.layout.activity_crypto_buy,
            null,
            false
        )
        this.binding = CryptoBuyBinding.bind(layout)
    }



    /**
     * INVISIBLE keeps the error items' space, so showing one does not shift the layout; the server
     * error view is removed entirely.
     */
    fun hideErrors() {
        binding.minErrorItem.visibility = View.INVISIBLE
        binding.maxErrorItem.visibility = View.INVISIBLE
        binding.maxBalanceAllowedErrorItem.visibility = View.INVISIBLE
        binding.errorMessageView.visibility = View.GONE
    }

    /** Shows the error item of the amount's limit error, after hiding the others. */
    fun showAmountError(error: CryptoBuyState?) {
        hideErrors()
        // A null or any other state leaves every error item hidden.
        val item = when (error) {
            CryptoBuyState.MinBuyLimit -> binding.minErrorItem.apply {
                // The limit is formatted into the error text, or an empty string when the limits
                // are missing.
                text = context.getString(R.string.minimum_error_text, s_2.T(n_2.r?.minBuyLimit ?: ""))
            }
            CryptoBuyState.MaxBuyLimit -> binding.maxErrorItem.apply {
                text = context.getString(R.string.maximum_error_text, s_2.T(n_2.r?.maxBuyLimit ?: ""))
            }
            CryptoBuyState.AmountExceedsBalance -> binding.maxBalanceAllowedErrorItem.apply {
                // An empty string when the widget model has no text.
                text = tradeWidgetConfigsModel.amountExceedsBalanceErrorText ?: ""
            }
            else -> null
        }
        item?.visibility = View.VISIBLE
    }

    /**
     * The screen's loading state appears only as the next button's loading indicator.
     */
    fun setShimmerLoading(loading: Boolean) {
        if (loading) {
            binding.nextButton.showLoading()
        } else {
            binding.nextButton.hideLoading()
        }
    }
}
