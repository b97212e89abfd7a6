/*
 * Each setter takes an AccountsStateResult for one part of the screen, errors arrive separately as
 * an ErrorResponse, and the loading indicator is switched by its own pair of calls.
 */
package com.banking.accounts.controllers

import com.banking.core.models.response.ErrorResponse
import state.AccountsStateResult

/** The accounts screen state the accounts controller writes to. */
interface AccountsStateHolder {
    fun setWidgetUtilityModel(model: AccountsStateResult)
    fun setAccountsViewModel(model: AccountsStateResult)
    fun showLoading()
    fun hideLoading()
    fun setErrorResponse(errorResponse: ErrorResponse)
    fun setMessageModel(model: AccountsStateResult)
    fun setRegDDTextModel(model: AccountsStateResult)
}
