/*
 * Holds the accounts screen state as a set of LiveData values, written through the
 * AccountsStateHolder methods. Each setter uses postValue, so it can be called from any thread.
 * Observers are notified on the main thread, and several posts made before that dispatch collapse
 * into the last one.
 */
package com.banking.accounts.controllers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callbacks.AccountsCallback
import com.banking.core.models.response.ErrorResponse
import state.AccountsStateResult

class AccountsStateManager : ViewModel(), AccountsStateHolder {

    var callback: AccountsCallback? = null

    /**
     * Lazy, so each LiveData is created on first access. Each one starts out holding null.
     */
    private val loadingState by lazy { MutableLiveData<Boolean?>(null) }
    private val accountsViewModel by lazy { MutableLiveData<AccountsStateResult?>(null) }

    private val accountsRegDDTextModel by lazy { MutableLiveData<AccountsStateResult?>(null) }
    private val accountsWidgetUtilityModel by lazy { MutableLiveData<AccountsStateResult?>(null) }
    private val accountsMessageModel by lazy { MutableLiveData<Any?>(null) }

    private val errorResponseModel by lazy { MutableLiveData<ErrorResponse?>(null) }

    override fun setWidgetUtilityModel(model: AccountsStateResult) {
        accountsWidgetUtilityModel.postValue(model)
    }

    override fun setAccountsViewModel(model: AccountsStateResult) {
        accountsViewModel.postValue(model)
    }

    override fun showLoading() {
        // A true and a false posted in quick succession can merge, so observers may only see the
        // final state.
        loadingState.postValue(true)
    }

    override fun hideLoading() {
        loadingState.postValue(false)
    }

    override fun setErrorResponse(errorResponse: ErrorResponse) {
        errorResponseModel.postValue(errorResponse)
    }

    override fun setMessageModel(model: AccountsStateResult) {
        // Only the result's data is kept, which is why this LiveData holds Any? rather than
        // AccountsStateResult.
        accountsMessageModel.postValue(model.data)
    }

    override fun setRegDDTextModel(model: AccountsStateResult) {
        accountsRegDDTextModel.postValue(model)
    }
}
