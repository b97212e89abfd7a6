/*
 * Builds the gateway request for a customer's account entitlements. The URL is the base URL plus a
 * resource path filled with the formatted institution id and the customer id from a
 * TINAccountEntitlementsInfoObj. Headers are the parent's, then the BMA headers, then a JSON
 * Accept. Responses go to TINAccountEntitlementsResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TINAccountEntitlementsInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.TINAccountEntitlementsResponseHandler
import handlers.ResponseHandler
import java.net.UnknownHostException

class TINAccountEntitlementsRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // mBaseInfoObj must be a TINAccountEntitlementsInfoObj, or the cast throws before any URL
        // is built.
        val entitlementsRequest = mBaseInfoObj as TINAccountEntitlementsInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        strUrl.append(
            Utils.getStringForId(
                R.string.tin_account_entitlements_url,
                Utils.formatFiid(entitlementsRequest.fIID), entitlementsRequest.fICustomerId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TINAccountEntitlementsResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?> {
        var headersMap: MutableMap<String?, String?> = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        // Put last, so this Accept value replaces any set by the parent or by addBMAHeaders.
        headersMap.put(Utils.getStringForId(R.string.accept), "application/json")
        return headersMap
    }

    init {
        methodType = 2
        setContentType("application/json")
    }
}
