/*
 * Formats the unlock URL from the info object's institution id, auth id and user id, in that
 * order. It posts with method type 1 and a text/plain content type, without overriding
 * getRequestBody, and UserAccessHoldResponseHandler takes the answer.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.UserUnlockInfoObj
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import com.intuit.security.SecureVaultException
import handlers.ResponseHandler
import handlers.UserAccessHoldResponseHandler
import java.net.UnknownHostException

/** Unlocks a locked sub-user, as the admin whose auth id it names. */
class UserUnlockRequest : GatewayServiceRequest() {
    override fun getURL(): String {
        val userUnlockRequest = mBaseInfoObj as UserUnlockInfoObj
        return mStrBaseUrl + Utils.getStringForId(
            R.string.user_access_unlock_url, userUnlockRequest.fIID, userUnlockRequest.authId, userUnlockRequest.userId
        )
    }

    override fun getResponseHandler(contentType: String): ResponseHandler? {
        return UserAccessHoldResponseHandler()
    }

    @Throws(UnknownHostException::class, GWSecurityException::class, SecureVaultException::class)
    override fun getRequestHeaders(): MutableMap<String?, String?>? {
        val headersMap: MutableMap<String?, String?>? = super.getRequestHeaders()
        // Uses the one-argument addBMAHeaders, unlike the flag-taking form in
        // TransferMoneyRequest.
        super.addBMAHeaders(headersMap)
        // The accept header's name comes from a string resource, and it asks for JSON even though
        // the request is sent as text/plain. The !! throws here if the parent returned no map.
        headersMap!!.put(Utils.getStringForId(R.string.accept), "application/json")
        return headersMap
    }

    init {
        methodType = 1
        setContentType("text/plain")
    }
}
