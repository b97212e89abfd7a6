package com.obvora.external.pulsate

import java.util.Currency

/**
 * A named revenue event with its amount and currency.
 */
data class PulsateRevenueEvent(val mEventName: String, val mAmount: Double, val mCurrency: PulsateCurrency) {
    /**
     * The currency of a revenue event; mCurrencySymbol is its ISO 4217 code.
     */
    data class PulsateCurrency(val mCurrencySymbol: String) {
        constructor(currency: Currency) : this(currency.currencyCode)
    }
}
