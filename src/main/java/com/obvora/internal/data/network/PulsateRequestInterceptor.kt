/*
 * Adds the app access token to every outgoing OkHttp request as an Authorization header. Before
 * calling the network, it answers locally with a synthetic 601 response when the token is blank or
 * a 600 response when the token is blacklisted. The 601 case is retried with growing sleeps in
 * case a token appears meanwhile. Responses with codes 400 to 500 have their body read without
 * consuming it, and specific codes trigger side effects through the DI graph. In debug multi-login
 * mode, the request's scheme and host are first swapped for a stored server URL.
 */
package com.obvora.internal.data.network

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.PulsateRoomManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class PulsateRequestInterceptor(val pulsateRoomManager: PulsateRoomManager, val pulsateUtils: PulsateUtils) : Interceptor {

    /**
     * Base delay in milliseconds; attempt n of the retry loop sleeps waitThreshold * n.
     */
    var waitThreshold: Long = 3000
    /**
     * Number of extra attempts after the first one.
     */
    var maxLimit = 3

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (PulsateDebugLogger.MULTI_LOGIN_MODE) {
            request = createDebugRequest(request)
        }
        var accessToken = pulsateUtils.getApiAccessToken()
        var response = handleRequest(accessToken, chain, request)
        var statusCode = response.code

        // 601 means no access token yet; wait longer on each attempt and retry
        var retryCount = 1
        // With the defaults, the loop sleeps 3000, 6000 and 9000 ms, giving up to four attempts
        // and about 18 s of blocking before the last 601 is returned.
        while (retryCount <= maxLimit && statusCode == 601) {
            try {
                Thread.sleep(waitThreshold * retryCount.toLong())
            } catch (e: InterruptedException) {
                // Interruption stops retrying and returns the last 601 response as it is.
                break
            }

            // The previous response must be closed before it is replaced, so its body and
            // connection are released.
            response.close()

            accessToken = pulsateUtils.getApiAccessToken()
            response = handleRequest(accessToken, chain, request)
            statusCode = response.code
            retryCount++
        }
        return response
    }

    @Throws(IOException::class)
    private fun handleRequest(applicationAccessToken: String, chain: Interceptor.Chain, request: Request): Response {
        // A blank token never reaches the network, and only this code is retried by intercept.
        if (applicationAccessToken.isBlank()) {
            return Response.Builder()
                .code(601)
                .protocol(Protocol.HTTP_2)
                .message("Application Access Token is null")
                .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                .request(chain.request())
                .build()
        }

        // The blacklisted case returns 600, which the retry loop does not handle, so it is
        // returned immediately.
        if (pulsateRoomManager.isAccessTokenBlacklisted(applicationAccessToken)) {
            return Response.Builder()
                .code(600)
                .protocol(Protocol.HTTP_2)
                .message("Application Access Token Blacklisted")
                .body("".toResponseBody("text/html; charset=utf-8".toMediaType()))
                .request(chain.request())
                .build()
        }

        val bearerToken = "Token token=$applicationAccessToken"

        val updatedRequest = request.newBuilder().header("Authorization", bearerToken).build()

        val response: Response = chain.proceed(updatedRequest)
        val code: Int = response.code
        // The range is inclusive, so 500 is inspected too.
        if (code in 400..500) {
            val body = responseBody(response)
            if (body != null) {
                handleError(code, body)
            }
        }
        return response
    }

    private fun responseBody(response: Response): String? {
        val body = response.body ?: return null
        if (body.contentLength() == 0L) {
            return null
        }
        val source = body.source()
        // Buffers the whole body in the source without consuming it, so the caller can still read
        // the response.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer
        // Decompress a copy of the buffered body so the original stays readable
        if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }
        val contentType = body.contentType()
        // Uses the charset from Content-Type when present and falls back to UTF-8 otherwise.
        val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        // Reads from a clone so the buffered bytes stay in place.
        return buffer.clone().readString(charset)
    }

    private fun handleError(code: Int, body: String) {
        // The body must match exactly; if so, the currently stored token is added to the
        // blacklist.
        if (code == 410 && body == "Application Unavailable") {
            val account_token = pulsateUtils.getApiAccessToken()

            PulsateProvider.getDI().dataManager().insertBlacklist(account_token)
        } else if (code == 460) {
            PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(false)
        }
    }

    private fun createDebugRequest(request: Request): Request {
        // Blocks the calling thread until the settings load.
        val model = pulsateRoomManager.getPulsateSettings().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).blockingGet()
        // An empty stored server URL falls back to the default base.
        val https = if (model.serverUrl.isNotEmpty()) model.serverUrl else PulsateUrl.HTTPS_PATH

        val newRequest = request.newBuilder()
        val urlString = request.url.toString()

        val newUrl = if (request.url.isHttps) {
            urlString.replace(PulsateUrl.HTTPS + request.url.host, https)
        } else {
            urlString.replace("http://" + request.url.host, https)
        }

        newRequest.url(newUrl)

        return newRequest.build()
    }
}
