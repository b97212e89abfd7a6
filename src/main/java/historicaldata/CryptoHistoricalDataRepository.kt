/*
 * Forwards price-history callbacks to the state manager's priceEvents. setStateManager must be
 * called before any callback arrives, or reading the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package historicaldata

import app.crypto.user.CryptoHistoricalDataListener
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.tradedashboard.statemanager.CryptoTradeDashboardStateManager
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel

/** Hands price history results to the dashboard's state manager (null when loading failed). */
class CryptoHistoricalDataRepository : CryptoHistoricalDataListener {
    private lateinit var stateManager: CryptoTradeDashboardStateManager

    fun setStateManager(stateManager: CryptoTradeDashboardStateManager) {
        this.stateManager = stateManager
    }

    override fun onHistoricalDataLoaded(model: CryptoHistoricalDataResponseModel?) {
        stateManager.priceEvents.postValue(model)
    }

    override fun onHistoricalDataFailure(error: ErrorResponse) {
        // The error itself is not passed on. Observers receive null, the same value a successful
        // load with a null model posts.
        stateManager.priceEvents.postValue(null)
    }
}
