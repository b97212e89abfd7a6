/*
 * ViewModelProvider factory that returns a new CryptoBalanceStateManager when the requested class
 * accepts one, and throws IllegalArgumentException for any other class.
 */
package com.banking.nydig.flow.balance.statemanager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class CryptoBalanceStateManagerFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST", "Cast is done before but compiler fails to identify it")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true for supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(CryptoBalanceStateManager::class.java)) {
            return CryptoBalanceStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
