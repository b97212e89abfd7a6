/*
 * Supplies the header values that RequestHeaderData asks for: app and offering identifiers from
 * AppIdentity, the locale language, device and user-agent strings, and per-user values from the
 * session store. The authorization header comes from decrypting two values with a crypto helper
 * from ServiceLocator, then passing them to AuthHeaderGenerator along with the session access
 * token and token secret.
 */
package app.auth

import androidx.appcompat.widget.k_2
import app.core.AppIdentity
import session.RequestHeaderData
import vault.ServiceLocator
import session.SessionManager
import signing.AuthHeaderGenerator
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.Utils
import kotlinx.coroutines.z_2

class AuthDataProvider : RequestHeaderData {
    /**
     * SessionManager.getDataStore() runs on every access, so each header reads whichever store is
     * current at call time.
     */
    private val sessionDataHolder: SessionManager get() = SessionManager.getDataStore()

    override fun appId(): String = AppIdentity.getAppName()

    /**
     * Every "DI" in the resource string is replaced by "0", not only the first one.
     */
    override fun institutionId(): String = Utils.getStringForId(R.string.fiid).replace("DI", "0")

    override fun institutionUserId(): String = sessionDataHolder.fiCustomerId

    override fun offeringId(): String = AppIdentity.getAppNameCopy()

    override fun acceptLanguage(): String = Utils.getLocale().language

    override fun authorization(method: Int, urlPath: String): String {
        val cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0())
        val publicKey = cryptoHelper.decrypt(z_2.g())
        val secretKey = cryptoHelper.decrypt(z_2.i())
        return AuthHeaderGenerator.generate(
            publicKey,
            secretKey,
            sessionDataHolder.accessToken,
            sessionDataHolder.accessTokenSecret,
            method,
            urlPath
        )
    }

    override fun originatingIp(): String? = Utils.getDeviceInfo()

    /**
     * Utils.getUUID() runs again on every read; nothing is stored.
     */
    override val transactionId: String get() = Utils.getUUID()

    override val userAgent: String get() = Utils.getUserAgent(AppConstants.AppType.MOBILE)

    override fun sessionId(): String = sessionDataHolder.sessionId
}
