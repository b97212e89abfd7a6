/*
 * Observer whose type picks which screen the emitted value updates. The branches reveal the bill
 * pay contract web view, set up the crypto buy form, map sell amount states to the error message
 * and sell button, or toggle loading and error dialogs on the trade, trade confirm and transaction
 * detail screens. Each branch casts target and value without checks, so both must match the type.
 * Only the sell branch and the fallback branch accept null values.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View

import androidx.activity.n_2
import androidx.lifecycle.Observer

import com.banking.bankinglibrary.activities.ClickActionHandler
import com.banking.bankinglibrary.activities.ClickDispatcher
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import app.core.CurrencyFormatter
import r7.SellAmountState
import tradeui.setupLinks

/**
 * Observer shared by several screens; [type] selects the target and how the value is applied.
 */
class ViewStateObserver(
    val target: Any,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The bill pay gate screen is the disclosure fragment; its web view holds the contract.
                val fragment = target as BillPayDisclosureFragment
                val shouldShowContract = value as Boolean
                // A false value leaves the view unchanged.
                if (shouldShowContract) {
                    fragment.webView.visibility = View.VISIBLE
                }
            }
            1 -> {
                val controller = target as CryptoBuyController
                val data = value as Boolean
                // A false value leaves the buy form untouched; true fills it from the trade widget
                // config.
                if (!data) return
                val view = controller.view
                view.binding.apply {
                    // A missing config text becomes an empty string rather than the text null.
                    toolbarLayout.titleText.text =
                        view.tradeWidgetConfigsModel.buyBitcoinPanelHeadingText ?: ""
                    nextButton.applyStyle(n_2.k)
                    // The next button starts disabled, and nothing in this branch enables it.
                    nextButton.disable()
                    nextButton.text = view.tradeWidgetConfigsModel.nextButtonText ?: ""
                    fromLabel.text = view.tradeWidgetConfigsModel.fromLabelText ?: ""
                    amountLabel.text = view.tradeWidgetConfigsModel.amountLabelText ?: ""
                    infoButton.setOnClickListener(
                        ClickAction(this, 6)
                    )

                    val minBuyLimit = n_2.r.minBuyLimit?.let {
                        CurrencyFormatter.formatCurrency(
                            it
                        )
                    }
                    val maxBuyLimit = n_2.r.maxBuyLimit?.let {
                        CurrencyFormatter.formatCurrency(
                            it
                        )
                    }
                    // A missing limit leaves its side blank: with only a max set, the text is " -
                    // " followed by the formatted max.
                    limitsText.text =
                        "${minBuyLimit ?: ""} - ${maxBuyLimit ?: ""}"

                    val balanceDisclaimer = view.tradeWidgetConfigsModel.balanceDisclaimer ?: ""
                    disclaimerText.text = balanceDisclaimer
                    // The links are set up after the disclaimer text is assigned, and they report
                    // to the view's listener.
                    disclaimerText.setupLinks(view.listener)

                    // The account selector and the next button get different handler classes, with
                    // codes 5 and 6, apart from the info button's ClickAction with code 6.
                    accountSelector.setOnClickListener(
                        ClickDispatcher(
                            view, 5
                        )
                    )
                    nextButton.setOnClickListener(
                        ClickActionHandler(
                            view, 6
                        )
                    )
                }

            }
            2 -> {
                val controller = target as CryptoSellController
                // Only ExceedsBalance shows the message, with the portfolio-balance error text.
                // Invalid hides the message and disables the sell button, and Valid hides it and
                // enables the button. BelowMinimum, AboveMaximum and a null state change nothing.
                when (value as SellAmountState?) {
                    is SellAmountState.ExceedsBalance -> {
                        controller.view.viewBinding.errorMessageView.visibility = View.INVISIBLE
                        val view = controller.view
                        view.viewBinding.errorMessageView.visibility = View.VISIBLE

                        view.viewBinding.errorMessageView.text =
                            n_2.p.amountExceedsPortfolioBalanceErrorText
                                ?: ""
                        controller.view.viewBinding.sellButton.disable()
                    }
                    is SellAmountState.BelowMinimum -> {


                    }
                    is SellAmountState.AboveMaximum -> {


                    }

                    is SellAmountState.Invalid -> {
                        controller.view.viewBinding.errorMessageView.visibility = View.INVISIBLE
                        controller.view.viewBinding.sellButton.disable()

                    }
                    is SellAmountState.Valid -> {
                        controller.view.viewBinding.errorMessageView.visibility = View.INVISIBLE
                        controller.view.viewBinding.sellButton.enable()
                    }
                    else -> {
                    }
                }
            }
            3 -> {
                val controller = target as CryptoTradeController
                // True shows the trade loading dialog and false dismisses it.
                if (value as Boolean) {
                    controller.showLoadingDialog()
                } else {
                    controller.dismissLoadingDialog()
                }
            }
            4 -> {
                val controller = target as CryptoTradeConfirmController
                val view = controller.view
                val isTradeInProgress = value as Boolean

                // The overlay and the loading dialog follow the same flag, so both appear while a
                // trade is in progress and both go away when it ends.
                view.binding.apply {
                    if (isTradeInProgress) {
                        progressOverlay.visibility = View.VISIBLE
                    } else {
                        progressOverlay.visibility = View.GONE
                    }
                }

                if (isTradeInProgress) {
                    controller.showLoadingDialog()
                } else {
                    controller.dismissLoadingDialog()
                }

            }
            else -> {
                val controller = target as CryptoTransactionDetailController
                (value as Boolean?)?.also {
                    if (it) controller.showServerErrorDialog()
                }
            }
        }
    }
}
