/*
 * ViewModel that turns CryptoBalanceStateHandler callbacks into LiveData updates for loading,
 * error and account state. Every update uses postValue, so callbacks may come from any thread.
 * Observers get the value later on the main thread, and several quick posts may reach them only as
 * the last one.
 */
package com.banking.nydig.flow.balance.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import j6.CryptoBalanceStateHandler
import k6.CryptoBalanceStateListener
import app.crypto.accounts.CryptoAccountsState

internal class CryptoBalanceStateManager : ViewModel(), CryptoBalanceStateHandler {
    val _currentLoadingState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    val currentErrorState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    private val _featureConfigurationSuccess: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(false) }
    private val _currentTradingWidgetModelObserver: Lazy<MutableLiveData<TradingWidgetModel?>> =
        lazy { MutableLiveData(null) }
    /**
     * The lazy delay matters here. emptyAccountResponse is declared further down, but this lambda
     * runs only on first access after construction, so the starting value is Loading.
     */
    val _currentCryptoUserAccountResponseObserver: Lazy<MutableLiveData<CryptoAccountsState>> = lazy {
        MutableLiveData(emptyAccountResponse)
    }
    var stateListener: CryptoBalanceStateListener? = null
    private val emptyAccountResponse = CryptoAccountsState.Loading

    override fun showLoading() {
        _currentLoadingState.value.postValue(true)
    }

    override fun hideLoading() {
        _currentLoadingState.value.postValue(false)
    }

    override fun showError() {
        currentErrorState.value.postValue(true)
    }

    override fun updateCryptoUserAccount(cryptoUserAccountResponse: CryptoAccountsState) {
        _currentCryptoUserAccountResponseObserver.value.postValue(cryptoUserAccountResponse)
    }
}
