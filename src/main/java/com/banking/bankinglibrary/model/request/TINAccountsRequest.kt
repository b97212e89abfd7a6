/*
 * Builds the gateway request for a customer's accounts, with a URL filled from the formatted
 * institution id and the customer id of a TINAccountsInfoObj. The full URL is logged before it is
 * returned. Headers are the parent's, then BMA, then a JSON Accept, in that order. Responses go to
 * TINAccountsResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import handlers.TINAccountsResponseHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TINAccountsInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import logging.AppLogger
import handlers.ResponseHandler
import java.net.UnknownHostException

class TINAccountsRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // Throws if mBaseInfoObj is not a TINAccountsInfoObj.
        val accRequest = mBaseInfoObj as TINAccountsInfoObj
        val strUrl = mStrBaseUrl + Utils.getStringForId(
            R.string.tin_accounts_url,
            Utils.formatFiid(accRequest.fIID), accRequest.fICustomerId
        )
        AppLogger.log("url=$strUrl")
        return strUrl
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TINAccountsResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?> {
        val headersMap: MutableMap<String?, String?> = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        // Set after addBMAHeaders, so JSON wins over any earlier Accept value.
        headersMap.put(Utils.getStringForId(R.string.accept), "application/json")

        return headersMap
    }

    init {
        methodType = 2
        setContentType("application/json")
    }
}
