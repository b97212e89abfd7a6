/*
 * Requests one account's transactions for a date range and passes the model or the error to the
 * listener. All four request values are fixed at construction and sent unchanged. The command does
 * not check the dates' format or that the start comes before the end.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.ErrorResponse

/**
 * Fetches the transactions of one account between two dates (yyyy-MM-dd) at a business location
 * (empty for a retail login).
 */
class GetAccountTransactionsCommand(
    context: Context,
    private val accountId: String,
    private val locationId: String,
    private val dateRangeStart: String,
    private val dateRangeEnd: String,
    private val listener: Listener
) : BankingApiCommand<AccountTransactionsModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onTransactionsReceived(data: AccountTransactionsModel?)
        fun onTransactionsError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        // Values go to the API in this order: account, location, range start, range end.
        api.getAccountTransactions(accountId, locationId, dateRangeStart, dateRangeEnd).enqueue(this)
    }

    override fun onSuccess(data: AccountTransactionsModel?) {
        listener.onTransactionsReceived(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onTransactionsError(errorResponse)
    }
}
