/*
 * Holds the buy screen's state in LiveData that outlives activity recreation, and implements
 * CryptoBuyControllerObserver so the data source and controller can drive it. Every setter uses
 * postValue, so any thread can call it and observers receive values on the main thread.
 */
package com.banking.nydig.flow.buy.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import interactors.CryptoBuyInteractor
import observers.CryptoBuyControllerObserver

class CryptoBuyStateManager(
): ViewModel(), CryptoBuyControllerObserver {

    /**
     * Null until the first controller attaches one; kept here so it outlives the activity.
     */
    var interactor: CryptoBuyInteractor? = null

    val loadingInitial: Boolean? = true
    val dataLoadedInitial: Boolean? = false
    val serverErrorInitial: Boolean? = false
    /**
     * The screen starts out loading, not loaded, and without a server error.
     */
    val _currentLoadingState by lazy { MutableLiveData(loadingInitial) }
    val _currentDataLoadedState by lazy { MutableLiveData(dataLoadedInitial) }
    val _currentServerErrorState by lazy { MutableLiveData(serverErrorInitial) }
    val _currentUserTradeConfigsModel by lazy { MutableLiveData<UserTradeConfigsModel?>(null) }
    val _currentCheckingAccountSelected by lazy { MutableLiveData<CheckingAccountsModel?>(null) }

    override fun showLoading() {
        _currentLoadingState.postValue(true)
    }

    override fun hideLoading() {
        _currentLoadingState.postValue(false)
    }

    override fun showServerError() {
        _currentServerErrorState.postValue(true)
    }

    override fun showDataLoaded() {
        _currentDataLoadedState.postValue(true)
    }

    override fun setTradeConfigs(userTradeConfigs: UserTradeConfigsModel) {
        _currentUserTradeConfigsModel.postValue(userTradeConfigs)
        // Posts the first account, or null if the list is empty or missing.
        _currentCheckingAccountSelected.postValue(userTradeConfigs.checkingAccounts?.firstOrNull())
    }
}
