/*
 * Builds the gateway request that resets a user's password. The URL is filled from the institution
 * id, auth id, user id and destination id of a UserResetPasswordInfoObj. Headers are the parent's,
 * then BMA, then a JSON Accept. Responses go to UserResetPasswordResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserResetPasswordInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import handlers.UserResetPasswordResponseHandler
import java.net.UnknownHostException

class UserResetPasswordRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // The cast throws if mBaseInfoObj is not a UserResetPasswordInfoObj.
        val userResetPasswordRequest = mBaseInfoObj as UserResetPasswordInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        // Four arguments are filled in the order fIID, authId, userId, destinationId; fIID is
        // passed raw, without formatFiid.
        strUrl.append(
            Utils.getStringForId(
                R.string.user_access_reset_password_url,
                userResetPasswordRequest.fIID,
                userResetPasswordRequest.authId, userResetPasswordRequest.userId,
                userResetPasswordRequest.destinationId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserResetPasswordResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        // If the parent returns null, addBMAHeaders receives null and the !! below throws.
        val headersMap: MutableMap<String?, String?>? = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        headersMap!!.put(
            Utils.getStringForId(R.string.accept),
            "application/json"
        )
        return headersMap
    }

    init {
        methodType = 4
        // The body is plain text while the Accept header asks for JSON.
        setContentType("text/plain")
    }
}
