/*
 * Builds the gateway request for a customer's user access. The URL is filled from the formatted
 * institution id and the customer id of a UserAccessInfoObj. Headers are the parent's, then BMA,
 * then a JSON Accept, and responses go to UserAccessResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import handlers.UserAccessResponseHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserAccessInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import java.net.UnknownHostException

class UserAccessRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // The cast throws if mBaseInfoObj is not a UserAccessInfoObj.
        val userAccessRequest = mBaseInfoObj as UserAccessInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        strUrl.append(
            Utils.getStringForId(
                R.string.user_access_url,
                Utils.formatFiid(userAccessRequest.fIID), userAccessRequest.fICustomerId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        // If the parent returns null, addBMAHeaders receives null and the !! below throws.
        val headersMap: MutableMap<String?, String?>? = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        // Put last, so it replaces any Accept value set by the parent or by the BMA headers.
        headersMap!!.put(
            Utils.getStringForId(R.string.accept),
            "application/json"
        )
        return headersMap
    }

    init {
        methodType = 2
        setContentType("application/json")
    }
}
