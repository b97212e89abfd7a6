/*
 * Builds the gateway request that places a hold on a user's access. The URL is filled from the
 * formatted institution id, the customer id and the user id of a UserAccessHoldInfoObj. Headers
 * are the parent's, then BMA, then a JSON Accept. Responses go to UserAccessHoldResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessHoldInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import handlers.UserAccessHoldResponseHandler
import java.net.UnknownHostException

class UserAccessHoldRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // Throws if mBaseInfoObj is not a UserAccessHoldInfoObj.
        val userAccessHoldRequest = mBaseInfoObj as UserAccessHoldInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        strUrl.append(
            Utils.getStringForId(
                R.string.user_access_hold_url,
                Utils.formatFiid(userAccessHoldRequest.fiid),
                userAccessHoldRequest.fiCustomerId, userAccessHoldRequest.userId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessHoldResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        // A null map from the parent is passed to addBMAHeaders unchanged; the !! then throws
        // before Accept is set.
        val headersMap: MutableMap<String?, String?>? = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        headersMap!!.put(
            Utils.getStringForId(R.string.accept),
            "application/json"
        )
        return headersMap
    }

    init {
        methodType = 1
        // The content type is plain text, while the Accept header asks for JSON.
        setContentType("text/plain")
    }
}
