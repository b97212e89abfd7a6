/*
 * Builds the gateway request that removes a hold on a user's access. The URL is filled from the
 * formatted institution id, the customer id and the user id of a UserAccessUnholdInfoObj. Headers
 * layer the parent's, BMA and a JSON Accept. Responses use the same handler class as
 * UserAccessHoldRequest.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessUnholdInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import handlers.UserAccessHoldResponseHandler
import java.net.UnknownHostException

class UserAccessUnholdRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // Throws if mBaseInfoObj is not a UserAccessUnholdInfoObj.
        val userAccessUnholdRequest = mBaseInfoObj as UserAccessUnholdInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        strUrl.append(
            Utils.getStringForId(
                R.string.user_access_unhold_url,
                Utils.formatFiid(userAccessUnholdRequest.fiid),
                userAccessUnholdRequest.fiCustomerId, userAccessUnholdRequest.userId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        // Shares UserAccessHoldResponseHandler with UserAccessHoldRequest, so a change there
        // affects both requests.
        return UserAccessHoldResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        // A null map from the parent passes through addBMAHeaders and then makes the !! throw.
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
        // The body is sent as plain text, while replies are requested as JSON.
        setContentType("text/plain")
    }
}
