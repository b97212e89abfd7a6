/*
 * Requests the customer's account cards and passes the answer or the error to the listener. Both
 * flags are fixed at construction.
 */
package com.banking.core.commands

import android.content.Context

import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * Fetches the customer's accounts; the two flags become the crossUserAccounts and
 * externalAccountsMobileSection queries.
 */
class GetAccountsCommand(
    context: Context,
    private val crossUserAccounts: Boolean,
    private val externalAccountsMobileSection: Boolean,
    private val listener: Listener
) : BankingApiCommand<AccountsResponseModel>(listener, context) {

    interface Listener : BaseCommand.CommandListener {
        fun onAccountsReceived(data: AccountsResponseModel?)
        fun onAccountsError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        // Each flag is sent as its string form. For example, crossUserAccounts = true and
        // externalAccountsMobileSection = false become "true" and "false".
        api.getAccounts(crossUserAccounts.toString(), externalAccountsMobileSection.toString()).enqueue(this)
    }

    override fun onSuccess(data: AccountsResponseModel?) {
        listener.onAccountsReceived(data)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        listener.onAccountsError(errorResponse)
    }
}
