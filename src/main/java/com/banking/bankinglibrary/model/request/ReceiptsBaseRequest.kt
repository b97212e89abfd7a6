/*
 * Shared base for receipts service requests. It holds a base URL read once from resources and
 * fixes a JSON content type. It builds a header map of transaction, institution, customer and
 * offering ids plus a signed authorization value. Subclasses add their own path to baseUrl and
 * supply the body and response handler.
 */
package com.banking.bankinglibrary.model.request

import androidx.appcompat.widget.k_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException
import com.banking.bankinglibrary.utils.Utils
import app.core.AppIdentity
import vault.CryptoHelper
import vault.ServiceLocator
import signing.AuthHeaderGenerator
import kotlinx.coroutines.z_2
import session.SessionManager

abstract class ReceiptsBaseRequest : GatewayServiceRequest() {
    /**
     * Read once when each instance is constructed; LogReceiptIdRequest builds its URL from it.
     */
    val baseUrl = Utils.getStringForId(R.string.sensibill_base_url)
    override fun getContentType(): String {
        return "application/json"
    }

    @Throws(GWSecurityException::class)
    override fun getRequestHeaders(): Map<String?, String?> {
        // The crypto helper is needed first because both values passed to AuthHeaderGenerator are
        // encrypted with it; the !! throws if h0() returns null.
        val cryptoHelper: CryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0()!!)
        val signatureUrl = Utils.getStringForId(
            R.string.sso_signature_url,
            Utils.formatFiid(Utils.getStringForId(R.string.fiid))
        )
        // Signed from the two encrypted values, the session's consumer key and secret, and the
        // signature URL. The returned map is a new HashMap of exactly these five entries, built
        // without super.getRequestHeaders(). Its keys are resource ids turned into header names by
        // mapKeys, so two ids with the same text would leave only the later value.
        val authorizationHeader = AuthHeaderGenerator.generate(
            cryptoHelper.encrypt(z_2.g()),
            cryptoHelper.encrypt(z_2.i()),
            SessionManager.getInstance().oAuthConsumerKey,
            SessionManager.getInstance().oAuthConsumerSecret,
            1,
            signatureUrl
        )

        // Header names are given as string resource ids and resolved to their text
        return HashMap<String?, String?>(
            mapOf(
                Pair(R.string.di_tid, Utils.getTransactionId()),
                Pair(
                    R.string.di_fiid,
                    Utils.formatFiid(Utils.getStringForId(R.string.fiid))
                ),
                Pair(
                    R.string.di_ficustomer,
                    SessionManager.getInstance().customerId
                ),
                Pair(R.string.x_oauth1_token, authorizationHeader),
                Pair(
                    R.string.offering_id,
                    AppIdentity.getAppNameCopy()
                )
            ).mapKeys { Utils.getStringForId(it.key) }

        )
    }

    /**
     * Reads the same resource as the tid key in getRequestHeaders, so the two names always match.
     */
    override fun getTidHeaderName(): String {
        return Utils.getStringForId(R.string.di_tid)
    }


}
