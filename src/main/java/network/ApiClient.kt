/*
 * Builds one shared Retrofit instance for the banking API and adds session headers to every
 * outgoing request. The constructor saves the session source and environment in companion fields,
 * builds an OkHttp client and wraps it in Retrofit. networkClient and createAPI read that shared
 * instance, so every ApiClient uses whichever one was built last. invalidate rebuilds from the
 * saved fields. Each response gains an IS_VALID_RESPONSE header that records whether it carried
 * back the request's transaction id.
 */
package network

import androidx.core.view.w0_2
import com.banking.core.net.Environment
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dates.NullSafeDateAdapter
import json.DateAdapter
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.text.uppercase
import session.RequestHeaderData

open class ApiClient(sessionRepo: RequestHeaderData, environment: Environment) {
    init {
        Companion.sessionRepo = sessionRepo
        Companion.environment = environment
        // The companion fields are assigned first because invalidate later rebuilds from them
        // alone.
        retrofit = buildRetrofit(environment, buildHttpClient(sessionRepo))
    }
    /**
     * The proxy keeps the Retrofit it was made from, so proxies created before invalidate keep
     * using the old client.
     */
    fun createAPI(): BankingApi {
        return networkClient.create(BankingApi::class.java)
    }

    /**
     * The getter has no backing field; reading it before any ApiClient is constructed throws,
     * because the lateinit retrofit is not yet set.
     */
    val networkClient: Retrofit
        get() = ApiClient.retrofit

    companion object {
        private lateinit var sessionRepo: RequestHeaderData
        private lateinit var environment: Environment
        const val REQUEST_TIMEOUT_READ: Long = 60

        /**
         * Name of the response header holding "true" or "false", set by both interceptors and read
         * by callers of the API.
         */
        const val IS_VALID_RESPONSE: String = "is_Valid_Response"
        private lateinit var retrofit: Retrofit

        @JvmStatic
        @Suppress("unused")
        fun invalidate() {
            // All three companion fields are set together in init, so this check also guarantees
            // that sessionRepo and environment are present.
            if (::retrofit.isInitialized) {
                retrofit = buildRetrofit(environment, buildHttpClient(sessionRepo))
            }
        }

        fun buildHttpClient(sessionRepo: RequestHeaderData): OkHttpClient {
            val builder = OkHttpClient.Builder()

            // OkHttp runs application interceptors in the order they were added. The simulator
            // returns without proceeding, so when it is installed the header interceptor and the
            // network are never reached.
            if (w0_2.x) {
                AppLogger.logWriter.log("Demo App, adding HttpSimRetrofitInterceptor")
                builder.addInterceptor(HttpSimInterceptor())
            }
            builder.addInterceptor(SessionHeaderInterceptor(sessionRepo))

            // Only the read timeout is set; connect and write timeouts keep OkHttp's defaults.
            builder.readTimeout(REQUEST_TIMEOUT_READ, TimeUnit.SECONDS)
            return builder.build()
        }

        /**
         * Moshi tries adapters in the order they were added, so both date adapters take precedence
         * over the reflective Kotlin factory. nullSafe maps JSON null to a null Date without
         * calling NullSafeDateAdapter.
         */
        fun buildRetrofit(environment: Environment, client: OkHttpClient): Retrofit {
            // Endpoint paths that start with "/" resolve against the root of apiURI's host; paths
            // without it resolve against apiURI's own path.
            return Retrofit.Builder()
                .baseUrl(environment.apiURI)
                .client(client)
                .addConverterFactory(
                    MoshiConverterFactory.create(Moshi.Builder()
                        .add(DateAdapter())
                        .add(Date::class.java, NullSafeDateAdapter().nullSafe())
                        .add(KotlinJsonAdapterFactory())
                        .build())
                ).build()
        }
    }

    internal class SessionHeaderInterceptor(private val sessionRepo: RequestHeaderData) : Interceptor {
        /**
         * Integer codes passed to sessionRepo.authorization so that it can tell request methods
         * apart.
         */
        private val METHOD_OTHER = 1
        private val METHOD_GET = 2
        private val METHOD_DELETE = 3
        private val METHOD_PUT = 4

        private val transactionIdHeader = "transactionId"
        private val institutionIdHeader = "institutionId"
        private val userAgentHeader = "User-Agent"
        private val originatingIpHeader = "originatingIp"
        private val sessionIdHeader = "sessionId"
        private val offeringIdHeader = "offeringId"
        private val institutionUserIdHeader = "institutionUserId"
        private val authorizationHeader = "Authorization"
        private val intuitOfferingIdHeader = "intuit_offeringid"
        private val acceptLanguageHeader = "Accept-Language"
        private val appIdHeader = "appId"
        private val callingAppIdHeader = "callingAppId"

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder()

            builder.run {
                // addHeader appends rather than replaces, so any header of the same name already
                // on the request stays alongside the new one.
                addHeader(institutionIdHeader, sessionRepo.institutionId())
                addHeader(sessionIdHeader, sessionRepo.sessionId())
                addHeader(institutionUserIdHeader, sessionRepo.institutionUserId())
                addHeader(userAgentHeader, sessionRepo.userAgent)
                // A null IP becomes an empty value, so the header is always sent.
                addHeader(originatingIpHeader, sessionRepo.originatingIp() ?: "")
                addHeader(offeringIdHeader, sessionRepo.offeringId())
                addHeader(transactionIdHeader, sessionRepo.transactionId)
                addHeader(acceptLanguageHeader, sessionRepo.acceptLanguage())
                addHeader(appIdHeader, sessionRepo.appId())
                // The same app id goes out under both names.
                addHeader(callingAppIdHeader, sessionRepo.appId())

                addHeader(intuitOfferingIdHeader, sessionRepo.offeringId())

                // Example: "get" becomes "GET", which maps to 2; "POST" and "PATCH" both fall
                // through to 1.
                val method: Int = when (originalRequest.method.uppercase(Locale.getDefault())) {
                    "GET" -> METHOD_GET
                    "PUT" -> METHOD_PUT
                    "DELETE" -> METHOD_DELETE
                    else -> METHOD_OTHER
                }
                // url.toString() passes the full absolute URL, including scheme, host and query,
                // not only the path.
                addHeader(authorizationHeader, sessionRepo.authorization(method = method, urlPath = originalRequest.url.toString()))
            }

            val newRequest = builder.build()
            // proceed sends the rebuilt request down the rest of the chain and blocks until a
            // response arrives.
            val response = chain.proceed(newRequest)

            // The response counts as valid when it echoes the request's transaction id.
            val transactionIdMatches = response.header(transactionIdHeader) == newRequest.header(transactionIdHeader)

            // The request always carries a transactionId, so a response without that header is
            // marked "false".
            return response.newBuilder()
                .addHeader(IS_VALID_RESPONSE, if (transactionIdMatches) "true" else "false")
                .build()
        }
    }
}
