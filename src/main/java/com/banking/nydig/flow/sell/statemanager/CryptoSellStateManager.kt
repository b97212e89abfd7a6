package com.banking.nydig.flow.sell.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import interactors.CryptoSellInteractor

/** The sell screen's state, kept across configuration changes with the interactor. */
class CryptoSellStateManager : ViewModel() {

    var interactor: CryptoSellInteractor? = null

    val loadingState = MutableLiveData(false)
    /** True after a request failed. */
    val errorState = MutableLiveData(false)
    val checkingAccountsState = MutableLiveData<List<CheckingAccountsModel>>()
    /** The amount in dollars that the user typed. */
    val sellAmountState = MutableLiveData(0.0)
    val checkingAccountSelectedState = MutableLiveData<CheckingAccountsModel?>()
    /** The trade configuration; the screen then sets up the amount check and the balance card. */
    val userTradeConfigsState = MutableLiveData<UserTradeConfigsModel?>()
}
