/*
 * Builds the remote deposits lookup sent through the gateway. The URL is a base read from
 * resources plus a path; when the session has BMA enabled, a second path and the product user GUID
 * are added. Headers add app, transaction, institution and IP entries on top of the parent's, and
 * responses go to RDCGetRemoteDepositsResponseHandler.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import app.core.AppIdentity
import session.SessionManager
import handlers.RDCGetRemoteDepositsResponseHandler
import handlers.ResponseHandler
import java.net.UnknownHostException

class RDCGetRemoteDepositsRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        val strUrl = StringBuilder(mStrBaseUrl)
        strUrl.append(Utils.getStringForId(R.string.rdc_get_rdc_remote_deposits_url))
        // mBaseInfoObj is cast only on this branch, so a non-BMA request needs no
        // RDCGetRemoteDepositsInfoObj; a null productUserGuid is appended as the text "null".
        if (SessionManager.getInstance().bmaEnabled) {
            val entitlementsRequest = mBaseInfoObj as RDCGetRemoteDepositsInfoObj
            strUrl.append(Utils.getStringForId(R.string.rdc_get_rdc_remote_deposits_bma_url))
            strUrl.append(entitlementsRequest.productUserGuid)
        }
        return strUrl.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler {
        return RDCGetRemoteDepositsResponseHandler()
    }

    @Throws(GWSecurityException::class, SecureVaultException::class, UnknownHostException::class)
    override fun getRequestHeaders(): MutableMap<String, String> {
        // Each put below replaces any entry of the same name from the parent's map.
        var headersMap = super.getRequestHeaders()
        headersMap.put(Utils.getStringForId(R.string.callingAppId), AppIdentity.getAppNameCopy())
        headersMap.put(Utils.getStringForId(R.string.transactionId), Utils.getTransactionId())
        headersMap.put("institutionId", Utils.formatFiid(Utils.getStringForId(R.string.fiid)))
        headersMap.put(Utils.getStringForId(R.string.appId), AppIdentity.getAppName())
        // Falls back to an empty value when getIpAddress returns null, so the header is still
        // sent.
        headersMap.put(Utils.getStringForId(R.string.originatingIpAddress), Utils.getIpAddress() ?: "")
        return headersMap
    }

    init {
        // mStrBaseUrl is set at construction, before getURL can read it.
        mStrBaseUrl = Utils.getStringForId(R.string.base_url)
        methodType = 2
        contentType = "application/json"
    }
}
