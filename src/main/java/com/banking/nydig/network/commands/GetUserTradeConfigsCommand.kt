/*
 * Fetches the user-trade configuration for one account. onExecute passes ConfigType.USER_TRADE's
 * src value and accountId to the API, with this command as the callback. NydigAPICommand then
 * reports through onSuccess or onFailure. The listener receives only the userTradeConfigs part of
 * the response, or the ErrorResponse.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.nydig.network.net.NydigAPICommand

class GetUserTradeConfigsCommand(
    val context: Context,
    val getUserTradeConfigsCommandListener: GetUserTradeConfigsCommandListener,
    val accountId: String
) : NydigAPICommand<NydigResponseModel>(getUserTradeConfigsCommandListener, context) {

    interface GetUserTradeConfigsCommandListener : BaseCommand.CommandListener {
        fun onGetUserTradeConfigsCommandSuccess(userTradeConfigsModel: UserTradeConfigsModel?)
        fun onGetUserTradeConfigsCommandFailure(errorResponse: ErrorResponse)
    }

    override fun onSuccess(response: NydigResponseModel?) {
        // A null body and a body without userTradeConfigs both arrive as null, so the listener has
        // to handle null.
        getUserTradeConfigsCommandListener.onGetUserTradeConfigsCommandSuccess(response?.userTradeConfigs)
    }

    override fun onExecute() {
        // The call is enqueued rather than run inline, so the result always comes later through a
        // callback.
        api.getCryptoCurrencyConfiguration(ConfigType.USER_TRADE.value, accountId).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        getUserTradeConfigsCommandListener.onGetUserTradeConfigsCommandFailure(errorResponse)
    }
}
