/*
 * Builds state manager ViewModels for a ViewModelProvider, choosing between the home page and
 * crypto registration state managers by mode.
 */
package com.banking.home.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.banking.nydig.flow.registration.statemanager.CryptoRegistrationStateManager

class StateManagerFactory(val mode: Int) : ViewModelProvider.Factory {

    /**
     * Mode 0 can build only HomePageStateManager, and any other mode only
     * CryptoRegistrationStateManager; any other requested class reaches the exception.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (mode){
            0->{
                if (modelClass.isAssignableFrom(HomePageStateManager::class.java)) {
                    // The cast to T holds because modelClass was checked to accept this type.
                    return HomePageStateManager() as T
                }
            }

            else->{
                if (modelClass.isAssignableFrom(CryptoRegistrationStateManager::class.java)) {
                    return CryptoRegistrationStateManager() as T
                }
            }
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
