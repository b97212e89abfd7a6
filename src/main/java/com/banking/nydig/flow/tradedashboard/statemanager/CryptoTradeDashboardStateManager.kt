package com.banking.nydig.flow.tradedashboard.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import tradeinteractor.CryptoTradeInteractor

/** The trade dashboard's state, kept across view recreation with its interactor. */
class CryptoTradeDashboardStateManager : ViewModel() {

    var interactor: CryptoTradeInteractor? = null

    /** Requests to reload the price history; each is handled once. */
    val historicalDataEvents = MutableLiveData<ReloadEvent?>()

    /** The latest price history; null when it could not be loaded. */
    val priceEvents = MutableLiveData<CryptoHistoricalDataResponseModel?>()

    /** A one-time request: its action runs only for the first handler. */
    class ReloadEvent {
        private var consumed = false

        fun handleIfNotConsumed(action: () -> Unit) {
            if (!consumed) {
                consumed = true
                action()
            }
        }
    }
}
