/*
 * Builds a gateway request from the company info path resource, filled with the institution id and
 * company id of a TokenEnforcementInfoObj. Headers are the parent's, then the BMA headers, then a
 * JSON Accept. Responses go to TokenEnforcementResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import handlers.TokenEnforcementResponseHandler
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.TokenEnforcementInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import java.net.UnknownHostException

class TokenEnforcementRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        // The cast throws if mBaseInfoObj is not a TokenEnforcementInfoObj.
        val companyRequest = mBaseInfoObj as TokenEnforcementInfoObj
        val strUrl = StringBuilder()
        strUrl.append(mStrBaseUrl)
        // Unlike the TIN and user access requests, fIID is passed as stored and not through
        // Utils.formatFiid.
        strUrl.append(
            Utils.getStringForId(
                R.string.company_info_url,
                companyRequest.fIID, companyRequest.companyId
            )
        )
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return TokenEnforcementResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?> {
        var headersMap: MutableMap<String?, String?> = super.getRequestHeaders()
        super.addBMAHeaders(headersMap)
        // Added after the BMA headers, so it overrides any Accept value set earlier.
        headersMap.put(Utils.getStringForId(R.string.accept), "application/json")
        return headersMap
    }

    init {
        methodType = 2
        setContentType("application/json")
    }
}
