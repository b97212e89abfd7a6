/*
 * Builds the trade-confirm layout and wires its controls. Call setupViews once, before the screen
 * is shown. It styles the buttons, fills labels and the disclaimer from the widget model, and
 * routes clicks: confirm, price refresh and disclaimer links go to the listener, and retry goes to
 * the controller observer. showLoadedState then removes the progress overlay.
 */
package com.banking.nydig.flow.tradeconfirm.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.activity.n_2

import observers.ControllerViewObserver

import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.models.response.CryptoTransactionSide

import app.ui.viewbinding.CryptoTradeConfirmBinding

import tradeui.CryptoTradeConfirmListener
import tradeui.setupLinks

class CryptoTradeConfirmView(
    val context: Context,
    private val listener: CryptoTradeConfirmListener,
    val controllerViewObserver: ControllerViewObserver,
    inflater: LayoutInflater
) {
    /**
     * No parent is given when inflating, so the root is detached and the XML root's layout params
     * are not applied.
     */
    val binding = CryptoTradeConfirmBinding.bind(
        inflater.inflate(R.layout.activity_crypto_trade_confirm, null, false)
    )

    // Data models
    val tradeWidgetConfigsModel: TradingWidgetModel by lazy {
        // A null value makes access throw. A lazy initializer that throws caches nothing, so the
        // next access tries again.
        n_2.p ?: throw UninitializedPropertyAccessException(
            "lateinit property tradeWidgetConfigsModel has not been initialized"
        )
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var side: CryptoTransactionSide

    fun setupViews() = with(binding) {
        val apDesignContext = n_2.k
        confirmButton.applyStyle(apDesignContext)
        refreshButton.applyStyle(apDesignContext)

        confirmButton.setText(Utils.getString(R.string.review_confirmation_button_text))

        // A missing label becomes an empty string rather than null text.
        refreshButton.text =
            tradeWidgetConfigsModel.priceRefreshBtnARIALabel ?: ""

        // Set disclaimer section
        disclosure.text = tradeWidgetConfigsModel.balanceDisclaimer ?: ""
        disclosure.setupLinks(listener)

        // Set up confirmation button
        confirmButton.setOnClickListener {
            listener.onClickConfirm()
        }

        // Set up refresh button
        refreshButton.setOnClickListener {
            listener.onClickRequestPriceRefresh()
        }

        // Once the quote has expired, retry fetches a new one.
        retryButton.setOnClickListener {
            controllerViewObserver.onSubmitClicked()
        }
    }

    /** The quote has loaded: the progress overlay gives way to the trade details. */
    fun showLoadedState() {
        // Nothing in this class shows the overlay again.
        binding.progressOverlay.visibility = View.GONE
    }
}
