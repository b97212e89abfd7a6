/*
 * Builds the gateway request that generates a user access code. The URL is filled from the
 * institution id, auth id and user id of a UserAccessCodeInfoObj. Headers are the parent's, then
 * BMA, then a JSON Accept, and responses go to UserAccessCodeResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessCodeInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import handlers.UserAccessCodeResponseHandler
import java.net.UnknownHostException

class UserAccessCodeRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // The cast throws if mBaseInfoObj is of any other type.
        val userAccessCodeRequest = mBaseInfoObj as UserAccessCodeInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        // Arguments are filled in the order fIID, authId, userId, and fIID is not passed through
        // formatFiid.
        strUrl.append(
            Utils
                .getStringForId(
                    R.string.user_access_generate_access_code_url,
                    userAccessCodeRequest.fIID,
                    userAccessCodeRequest.authId, userAccessCodeRequest.userId
                )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessCodeResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        // The parent may return null. addBMAHeaders gets the value as it is, and the !! below
        // throws if it is null.
        val headersMap: MutableMap<String?, String?>? = super.getRequestHeaders()
        addBMAHeaders(headersMap)
        headersMap!!.put(
            Utils.getStringForId(R.string.accept),
            "application/json"
        )
        return headersMap
    }

    init {
        methodType = 2
        // The body is sent as plain text, while the Accept header asks for a JSON reply.
        setContentType("text/plain")
    }
}
