/*
 * Fetches the crypto user account for a given account id and reports it to a listener. onExecute
 * enqueues the API call with this command as the callback. The success override forwards the
 * possibly null model, and the failure override forwards the ErrorResponse, each to its own
 * listener method.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetCryptoUserAccountCommand(
    val context: Context,
    val cryptoUserAccountCommandListener: GetCryptoUserAccountCommandListener,
    val accountID: String
) : NydigAPICommand<CryptoUserAccountResponseModel>(cryptoUserAccountCommandListener, context) {

    interface GetCryptoUserAccountCommandListener: BaseCommand.CommandListener {
        fun onGetCryptoUserAccountCommandSuccess(cryptoUserAccountResponseModel: CryptoUserAccountResponseModel?)
        fun onGetCryptoUserAccountCommandFailure(errorResponse: ErrorResponse)
    }

    /**
     * A null body is forwarded as null.
     */
    override fun onSuccess(response: CryptoUserAccountResponseModel?) {
        cryptoUserAccountCommandListener.onGetCryptoUserAccountCommandSuccess(response)
    }

    override fun onExecute() {
        // accountID is sent exactly as given, with no check for empty or blank values.
        api.getCryptoUserAccounts(accountID).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        cryptoUserAccountCommandListener.onGetCryptoUserAccountCommandFailure(errorResponse)
    }
}
