/*
 * Fetches the current crypto user and reports the result to a listener. The request takes no
 * arguments from this command. The command enqueues itself as the callback, and the success and
 * failure overrides pass the outcome to the matching listener method.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class GetCryptoUserCommand(
    val context: Context,
    val getCryptoUserCommandListener: GetCryptoUserCommandListener
) : NydigAPICommand<CryptoUserResponseModel>(getCryptoUserCommandListener, context) {

    interface GetCryptoUserCommandListener: BaseCommand.CommandListener {
        fun onGetCryptoUserSuccess(cryptoUserResponseModel: CryptoUserResponseModel?)
        fun onGetCryptoUserFailure(errorResponse: ErrorResponse)
    }

    /**
     * The model may be null and is forwarded unchanged.
     */
    override fun onSuccess(response: CryptoUserResponseModel?) {
        getCryptoUserCommandListener.onGetCryptoUserSuccess(response)
    }

    override fun onExecute() {
        api.getCryptoCurrencyUser().enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getCryptoUserCommandListener.onGetCryptoUserFailure(errorResponse)
    }
}
