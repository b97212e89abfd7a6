/*
 * Rebuilds every outgoing OkHttp request with session, app and tracing headers plus a signed
 * Authorization header, then sends it down the chain. Its values come from static session,
 * repository and utility accessors. It needs a logged-in session: a missing session id or member
 * number throws IllegalStateException before anything is sent.
 */
package app.network

import app.core.AppIdentity
import androidx.appcompat.widget.k_2
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.data.SessionRepository
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.Utils
import vault.ServiceLocator
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import session.SessionManager
import signing.AuthHeaderGenerator
import kotlinx.coroutines.z_2
import java.io.IOException

class AuthHeaderInterceptor(private val sessionRepository: SessionRepository) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val headersBuilder: Headers.Builder = Headers.Builder()

        // These headers replace all headers of the original request
        headersBuilder.add("institutionId", SessionRepository.getInstitutionId())
        // Without a session id, intercept throws here instead of sending a request that lacks it.
        val sessionId = SessionManager.getInstance().sessionId
            ?: throw IllegalStateException("[getSessionId] should only be accessed from a logged in context.")
        headersBuilder.add("sessionId", sessionId)
        headersBuilder.add("institutionUserId", SessionRepository.getInstitutionUserId())
        headersBuilder.add(
            "userAgent",
            Utils.getUserAgent(AppConstants.AppType.MOBILE)
        )
        // An unknown originating IP is sent as an empty value, because Headers.Builder.add does
        // not accept null.
        headersBuilder.add("originatingIp", Utils.getOriginatingIp() ?:"")
        headersBuilder.add("offeringId", AppIdentity.getAppNameCopy())
        // Each pass through intercept takes a new UUID, so every request carries its own
        // transactionId.
        headersBuilder.add("transactionId", Utils.getUUID())

        // The member number is read from session data under di_member_number, and a missing value
        // throws in the same way as the session id check.
        val memberId = SessionManager.getInstance().sessionData["di_member_number"]
            ?: throw IllegalStateException("[getMemberId] should only be accessed from a logged in context.")
        headersBuilder.add("member", memberId)

        val cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0())

        // Signed with the session's client credentials. The signature URL is formatted from
        // the URL-encoded fiid string.
        val header: String = AuthHeaderGenerator.generate(
            cryptoHelper.encrypt(z_2.g()),
            cryptoHelper.encrypt(z_2.i()),
            SessionManager.getInstance().clientId,
            SessionManager.getInstance().clientSecret,
            0,
            Utils.formatString(
                R.string.sso_signature_url,
                Utils.getUrlEncoded(Utils.getString(R.string.fiid))
            )
        )

        // Authorization is added last, and headersBuilder.build() then applies all these headers
        // to the request together.
        headersBuilder.add("Authorization", header)

        // Build the new request
        val newRequest: Request = originalRequest.newBuilder().headers(headersBuilder.build()).build()
        // newBuilder copies the original URL, method and body, so only the headers of the
        // forwarded request differ.
        return chain.proceed(newRequest)
    }
}
