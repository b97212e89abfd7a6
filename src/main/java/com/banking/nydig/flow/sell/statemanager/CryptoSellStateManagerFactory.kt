/*
 * Creates either the sell state manager or the trade dashboard's for ViewModelProvider, chosen by
 * type and checked against the requested class.
 */
package com.banking.nydig.flow.sell.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.tradedashboard.statemanager.CryptoTradeDashboardStateManager

/** type picks the ViewModel: 0 the sell state manager, 1 the trade dashboard's. */
class CryptoSellStateManagerFactory(val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, so type 0 with ViewModel::class.java yields a
        // CryptoSellStateManager; type 0 asking for the dashboard class throws below.
        if (type == 0 && modelClass.isAssignableFrom(CryptoSellStateManager::class.java)) {
            return CryptoSellStateManager() as T
        }
        if (type == 1 && modelClass.isAssignableFrom(CryptoTradeDashboardStateManager::class.java)) {
            return CryptoTradeDashboardStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
