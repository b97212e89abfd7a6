package app.auth

import androidx.appcompat.widget.k_2
import app.core.AppIdentity
import app.headers.RequestHeaderData
import vault.ServiceLocator
import session.SessionManager
import app.signing.AuthHeaderGenerator
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.Utils
import kotlinx.coroutines.z_2

class AuthDataProvider : RequestHeaderData {
    private val sessionDataHolder: SessionManager = SessionManager.getDataStore()

    override fun getApiKey(): String = AppIdentity.getAppName()

    /**
     * Any "DI" inside the resource value becomes "0", so "DI123" gives "0123".
     */
    override fun getFiId(): String = Utils.getStringForId(R.string.fiid).replace("DI", "0")

    override fun getFiCustomerId(): String = sessionDataHolder.fiCustomerId

    override fun getDeviceId(): String = AppIdentity.getAppNameCopy()

    override fun getAcceptLanguage(): String = Utils.getLocale().language

    /**
     * The two keys are decrypted on every call rather than cached, so nothing decrypted outlives
     * the header it signs.
     */
    override fun generateAuthorizationHeader(method: Int, url: String): String {
        // The helper comes from the service locator, so each header build uses whichever instance
        // is registered at that moment.
        val cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0())
        val publicKey = cryptoHelper.decrypt(z_2.g())
        val secretKey = cryptoHelper.decrypt(z_2.i())
        // The signature covers both the request method and the full url, so a header built for one
        // request cannot be reused for another.
        return AuthHeaderGenerator.generateHeader(
            publicKey,
            secretKey,
            sessionDataHolder.apiKey,
            sessionDataHolder.apiSecret,
            method,
            url
        )
    }

    override fun getDeviceInfo(): String = Utils.getDeviceInfo()

    override fun getTransactionId(): String = Utils.getUUID()

    override fun getUserAgent(): String = Utils.getUserAgent(AppConstants.AppType.MOBILE)

    override fun getSessionId(): String = sessionDataHolder.sessionId
}
