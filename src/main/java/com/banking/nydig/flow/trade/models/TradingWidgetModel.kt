package com.banking.nydig.flow.trade.models

import app.crypto.user.ResponseHandler
import com.squareup.moshi.JsonClass

/**
 * Texts of the trade widget (buy, sell, confirm, dashboard and transactions screens) as the
 * configuration endpoint sends them.
 */
@JsonClass(generateAdapter = true)
data class TradingWidgetModel(
    val genericSupportText: String? = null,
    val balanceHeadingText: String? = null,
    val balanceDisclaimer: String? = null,
    val balanceTooltip: String? = null,
    val fiDisclaimer: String? = null,
    val priceHeadingText: String? = null,
    val priceTooltip: String? = null,
    val priceRefreshBtnARIALabel: String? = null,
    val pricingDataUnavilableText: String? = null,
    val quoteProgressBarARIALabelText: String? = null,
    val buyBitcoinPanelHeadingText: String? = null,
    val sellBitcoinPanelHeadingText: String? = null,
    val buyConfirmationText: String? = null,
    val sellConfirmationText: String? = null,
    val sellAllButtonText: String? = null,
    val sellAllCutOffPercentage: String? = null,
    val sellAllCutOffAlertHeadingText: String? = null,
    val sellAllCutOffAlertBodyText: String? = null,
    val continueButtonText: String? = null,
    val cancelButtonText: String? = null,
    val actionRestrictedButtonText: String? = null,
    val nydigModalTitle: String? = null,
    val nydigModalText: String? = null,
    val insufficientFundsErrorText: String? = null,
    val amountExceedsBalanceErrorText: String? = null,
    val invalidBuyText: String? = null,
    val invalidSellText: String? = null,
    val invalidBuySellText: String? = null,
    val invalidAddressText: String? = null,
    val invalidAccountText: String? = null,
    val transactionsHeadingText: String? = null,
    val transactionsEmptyStateTitle: String? = null,
    val loadTransactionErrorText: String? = null,
    val variationOptionOneDayText: String? = null,
    val variationOptionOneWeekText: String? = null,
    val variationOptionOneMonthText: String? = null,
    val variationOptionOneYearText: String? = null,
    val variationOptionFiveYearsText: String? = null,
    val nextButtonText: String? = null,
    val fromLabelText: String? = null,
    val toLabelText: String? = null,
    val amountLabelText: String? = null,
    val amountExceedsPortfolioBalanceErrorText: String? = null
) {

    /** The same texts with their placeholders expanded by the handler. */
    constructor(handler: ResponseHandler, model: TradingWidgetModel) : this(
        model.genericSupportText?.let(handler::expandPlaceholders),
        model.balanceHeadingText?.let(handler::expandPlaceholders),
        model.balanceDisclaimer?.let(handler::expandPlaceholders),
        model.balanceTooltip?.let(handler::expandPlaceholders),
        model.fiDisclaimer?.let(handler::expandPlaceholders),
        model.priceHeadingText?.let(handler::expandPlaceholders),
        model.priceTooltip?.let(handler::expandPlaceholders),
        model.priceRefreshBtnARIALabel?.let(handler::expandPlaceholders),
        model.pricingDataUnavilableText?.let(handler::expandPlaceholders),
        model.quoteProgressBarARIALabelText?.let(handler::expandPlaceholders),
        model.buyBitcoinPanelHeadingText?.let(handler::expandPlaceholders),
        model.sellBitcoinPanelHeadingText?.let(handler::expandPlaceholders),
        model.buyConfirmationText?.let(handler::expandPlaceholders),
        model.sellConfirmationText?.let(handler::expandPlaceholders),
        model.sellAllButtonText?.let(handler::expandPlaceholders),
        model.sellAllCutOffPercentage?.let(handler::expandPlaceholders),
        model.sellAllCutOffAlertHeadingText?.let(handler::expandPlaceholders),
        model.sellAllCutOffAlertBodyText?.let(handler::expandPlaceholders),
        model.continueButtonText?.let(handler::expandPlaceholders),
        model.cancelButtonText?.let(handler::expandPlaceholders),
        model.actionRestrictedButtonText?.let(handler::expandPlaceholders),
        model.nydigModalTitle?.let(handler::expandPlaceholders),
        model.nydigModalText?.let(handler::expandPlaceholders),
        model.insufficientFundsErrorText?.let(handler::expandPlaceholders),
        model.amountExceedsBalanceErrorText?.let(handler::expandPlaceholders),
        model.invalidBuyText?.let(handler::expandPlaceholders),
        model.invalidSellText?.let(handler::expandPlaceholders),
        model.invalidBuySellText?.let(handler::expandPlaceholders),
        model.invalidAddressText?.let(handler::expandPlaceholders),
        model.invalidAccountText?.let(handler::expandPlaceholders),
        model.transactionsHeadingText?.let(handler::expandPlaceholders),
        model.transactionsEmptyStateTitle?.let(handler::expandPlaceholders),
        model.loadTransactionErrorText?.let(handler::expandPlaceholders),
        model.variationOptionOneDayText?.let(handler::expandPlaceholders),
        model.variationOptionOneWeekText?.let(handler::expandPlaceholders),
        model.variationOptionOneMonthText?.let(handler::expandPlaceholders),
        model.variationOptionOneYearText?.let(handler::expandPlaceholders),
        model.variationOptionFiveYearsText?.let(handler::expandPlaceholders)
    )
}
