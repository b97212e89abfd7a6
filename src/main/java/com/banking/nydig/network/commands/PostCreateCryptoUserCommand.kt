/*
 * Creates the crypto user by posting a CreateCryptoUserRequestBody. The created user, possibly
 * null, goes to the listener, and a failure passes the ErrorResponse through, both by way of
 * NydigAPICommand's callbacks.
 */
package com.banking.nydig.network.commands

import android.content.Context
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.net.NydigAPICommand

class PostCreateCryptoUserCommand(
    val context: Context,
    val postCreateCryptoUserCommandListener: PostCreateCryptoUserCommandListener,
    val createCryptoUserRequestBody: CreateCryptoUserRequestBody
) : NydigAPICommand<CryptoUserResponseModel>(postCreateCryptoUserCommandListener, context) {

    interface PostCreateCryptoUserCommandListener : BaseCommand.CommandListener {
        fun onPostCreateCryptoUserSuccess(cryptoUserResponseModel: CryptoUserResponseModel?)
        fun onPostCreateCryptoUserFailure(errorResponse: ErrorResponse)
    }

    /**
     * The body may be null, so a success can still reach the listener without a user.
     */
    override fun onSuccess(response: CryptoUserResponseModel?) {
        postCreateCryptoUserCommandListener.onPostCreateCryptoUserSuccess(response)
    }

    override fun onExecute() {
        // The request is enqueued with this command as the callback; nothing is returned here.
        api.postCreateCryptoUser(createCryptoUserRequestBody).enqueue(this)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        postCreateCryptoUserCommandListener.onPostCreateCryptoUserFailure(errorResponse)
    }
}
