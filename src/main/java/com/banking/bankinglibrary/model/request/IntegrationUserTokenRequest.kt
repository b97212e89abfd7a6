package com.banking.bankinglibrary.model.request

import android.net.Uri
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.google.gson.JsonObject
import handlers.IntegrationUserTokenResponseHandler
import handlers.ResponseHandler

/**
 * Asks the receipts service for a new access token of the signed-in user, sending the one last
 * used in a JSON body.
 */
class IntegrationUserTokenRequest : ReceiptsBaseRequest() {
    override fun getURL(): String {
        return Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath(Utils.getStringForId(R.string.integration_user_token_url)).toString()
    }

    override fun getRequestBody(): String {
        return JsonObject().apply { addProperty("accessToken", (mBaseInfoObj as IntegrationUserTokenInfoObj).accessToken) }
            .toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler {
        return IntegrationUserTokenResponseHandler()
    }

    init {
        methodType = 1
    }
}
