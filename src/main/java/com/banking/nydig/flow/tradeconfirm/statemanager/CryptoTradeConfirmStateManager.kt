/*
 * Keeps the trade-confirm screen's state in LiveData fields that observers watch, and updates them
 * through the StateManagerContract methods. Every update uses postValue, so the methods can be
 * called from a background thread and observers get the values on the main thread. Posts made
 * close together may merge, so observers can see only the last value. Flags start as false and the
 * models start as null.
 */
package com.banking.nydig.flow.tradeconfirm.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import contracts.StateManagerContract

import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel

import navigation.StateManagerListener

class CryptoTradeConfirmStateManager : ViewModel(), StateManagerContract {

    var navigator: StateManagerListener? = null

    /**
     * Current crypto trade confirm state
     */
    val currentLoadingState by lazy {
        MutableLiveData(false)
    }

    val currentDataLoadedState by lazy {
        MutableLiveData(false)
    }

    val currentServerErrorState by lazy {
        MutableLiveData(false)
    }

    val currentBalanceExceededErrorState by lazy {
        MutableLiveData(false)
    }

    val currentTransactionPendingModel by lazy {
        MutableLiveData<CryptoTransactionPendingModel?>(null)
    }

    val currentTransactionConfirmedModel by lazy {
        MutableLiveData<CryptoTransactionDetailModel?>(null)
    }

    /**
     * A new pending transaction also clears the balance-exceeded flag, so a fresh quote hides an
     * earlier balance error.
     */
    override fun setPendingTransaction(transactionPending: CryptoTransactionPendingModel) {
        with(currentTransactionPendingModel) {
            postValue(transactionPending)
        }
        with(currentBalanceExceededErrorState) {
            postValue(false)
        }
    }

    override fun setConfirmedTransaction(transaction: CryptoTransactionDetailModel) {
        with(currentTransactionConfirmedModel) {
            postValue(transaction)
        }
    }

    /**
     * Only setPendingTransaction sets this flag back to false.
     */
    override fun showBalanceExceededError() {
        with(currentBalanceExceededErrorState) {
            postValue(true)
        }
    }

    /**
     * If hideLoading is called right after this, the two posts may merge, and observers may never
     * see true.
     */
    override fun showLoading() {
        with(currentLoadingState) {
            postValue(true)
        }
    }

    override fun hideLoading() {
        with(currentLoadingState) {
            postValue(false)
        }
    }

    /**
     * No method in this class sets this flag back to false.
     */
    override fun showServerError() {
        with(currentServerErrorState) {
            postValue(true)
        }
    }
}
