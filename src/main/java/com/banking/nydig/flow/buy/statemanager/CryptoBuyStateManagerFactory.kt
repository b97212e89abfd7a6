/*
 * Makes a view model by type code: 0 gives the buy manager, 1 the trade manager, and any other
 * value the trade confirm manager. Each branch throws IllegalArgumentException when the requested
 * class does not fit its type, so a type of 0 asking for CryptoTradeStateManager fails.
 */
package com.banking.nydig.flow.buy.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.tradeconfirm.statemanager.CryptoTradeConfirmStateManager
import tradestate.CryptoTradeStateManager

class CryptoBuyStateManagerFactory(val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0 -> {
                // isAssignableFrom also accepts ViewModel itself, because the made class is a
                // subclass of it.
                if (modelClass.isAssignableFrom(CryptoBuyStateManager::class.java)) {
                    return CryptoBuyStateManager() as T
                } else throw IllegalArgumentException("Unknown ViewModel class")
            }
            1 -> {
                if (modelClass.isAssignableFrom(CryptoTradeStateManager::class.java)) {
                    return CryptoTradeStateManager() as T
                } else throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> {
                if (modelClass.isAssignableFrom(
                        CryptoTradeConfirmStateManager::class.java)) {
                    return CryptoTradeConfirmStateManager() as T
                } else throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
