/*
 * Acts as an OkHttp interceptor that records each call as text and emits the request and response
 * as one network log entry. intercept runs handleRequest first, which only reads the request and
 * copies its body into a local buffer, then handleResponse, which proceeds the chain, times it and
 * reads the body from the source's buffer without consuming it, so the caller still receives an
 * unread response. Both halves share the header-line writer, the Content-Encoding check and a
 * UTF-8 heuristic. When proceeding throws, the failure line is built but the exception propagates
 * before anything is logged.
 */
package com.obvora.internal.features.debug.network

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class PulsateDebugHttpLogger : Interceptor {

    /**
     * An absent header counts as known; "gzip" or "identity" in any case is known, and any other
     * value, for example "br", returns true.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"] ?: return false
        return !contentEncoding.equals("identity", ignoreCase = true) && !contentEncoding.equals("gzip", ignoreCase = true)
    }

    private fun handleRequest(chain: Interceptor.Chain, requestBuilder: StringBuilder) {
        val request = chain.request()

        val requestBody = request.body
        val hasRequestBody = requestBody != null

        val connection = chain.connection()
        // OkHttp gives a null connection to application interceptors, so the protocol suffix
        // appears only when this runs as a network interceptor.
        var requestStartMessage = ("--> "
                + request.method
                + ' '
                + request.url
                + if (connection != null) " " + connection.protocol() else "")
        if (hasRequestBody) {
            // contentLength() is -1 when the length is unknown, which prints as "(-1-byte body)".
            requestStartMessage += " (" + requestBody!!.contentLength() + "-byte body)"
        }

        requestBuilder.append(requestStartMessage)
        requestBuilder.append("\n")

        val headers = request.headers

        if (hasRequestBody) {
            // When not already present, include the body headers (if available) so their values are known.
            requestBody!!.contentType()?.let {
                if (headers["Content-Type"] == null) {
                    requestBuilder.append("Content-Type: $it")
                    requestBuilder.append("\n")
                }
            }
            // -1 marks an unknown length, so no Content-Length line is synthesized in that case.
            if (requestBody.contentLength() != -1L && headers["Content-Length"] == null) {
                requestBuilder.append("Content-Length: " + requestBody.contentLength())
                requestBuilder.append("\n")
            }
        }

        headers.forEachIndexed { index, _ ->
            logHeader(requestBuilder, headers, index)
        }

        if (!hasRequestBody) {
            requestBuilder.append("--> END " + request.method)
            requestBuilder.append("\n")
        } else if (bodyHasUnknownEncoding(request.headers)) {
            requestBuilder.append("--> END " + request.method + " (encoded body omitted)")
            requestBuilder.append("\n")
        } else {
            val buffer = Buffer()
            // Writing into a local Buffer copies the body for logging; the request passed to
            // proceed later is the same object.
            requestBody!!.writeTo(buffer)

            val contentType = requestBody.contentType()
            // The charset comes from the content type, falling back to UTF-8 when there is no type
            // or it names no charset.
            val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            // Appending an empty string and then a newline produces the blank line that separates
            // headers from the body text.
            requestBuilder.append("")
            requestBuilder.append("\n")
            if (buffer.isProbablyUtf8()) {
                requestBuilder.append(buffer.readString(charset))
                requestBuilder.append("\n")
                requestBuilder.append("--> END " + request.method
                        + " (" + requestBody.contentLength() + "-byte body)")
                requestBuilder.append("\n")
            } else {
                requestBuilder.append("--> END " + request.method + " (binary "
                        + requestBody.contentLength() + "-byte body omitted)")
                requestBuilder.append("\n")
            }
        }
    }

    private fun handleResponse(
        chain: Interceptor.Chain,
        responseBuilder: StringBuilder
    ): Response {

        val request = chain.request()
        // Timing starts right before proceed, so tookMs covers the network exchange but not the
        // request formatting above.
        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            responseBuilder.append("<-- HTTP FAILED: $e")
            responseBuilder.append("\n")
            // Rethrowing keeps the failure visible to the caller; intercept never reaches showLog,
            // so the failure line is not emitted.
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // An unknown length of -1 prints as "unknown-length body".
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"

        responseBuilder.append(
            "<-- "
                    + response.code
                    + (if (response.message.isEmpty()) "" else " " + response.message)
                    + ' '
                    + response.request.url
                    + " ("
                    + tookMs
                    + "ms, "
                    + "$bodySize body"
                    + ")"
        )
        responseBuilder.append("\n")

        val headers = response.headers

        headers.forEachIndexed { index, _ ->
            logHeader(responseBuilder, headers, index)
        }

        // promisesBody() is false for cases such as HEAD requests or 204 and 304 responses, which
        // end the log without body handling.
        if (!response.promisesBody()) {
            responseBuilder.append("<-- END HTTP")
            responseBuilder.append("\n")
        } else if (bodyHasUnknownEncoding(response.headers)) {
            responseBuilder.append("<-- END HTTP (encoded body omitted)")
            responseBuilder.append("\n")
        } else {
            val source = responseBody.source()
            // The whole body is pulled into the source's buffer without being consumed, so whoever
            // reads the response later still gets all of it.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer

            var gzippedLength: Long? = null
            // gzippedLength records the compressed size, and a clone is decompressed into a fresh
            // buffer so the source buffer the caller will read stays compressed and intact.
            if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                gzippedLength = buffer.size
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }

            val contentType = responseBody.contentType()
            val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

            // The check runs on the decompressed bytes; binary bodies return early with only their
            // decoded size logged.
            if (!buffer.isProbablyUtf8()) {
                responseBuilder.append("")
                responseBuilder.append("\n")
                responseBuilder.append("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
                responseBuilder.append("\n")
                return response
            }

            // Only an explicit zero length skips the body text; an unknown length of -1 still
            // prints it.
            if (contentLength != 0L) {
                responseBuilder.append("")
                responseBuilder.append("\n")
                // Reading from a clone leaves the shared buffer untouched; reading the buffer
                // directly would drain bytes the caller still needs.
                responseBuilder.append(buffer.clone().readString(charset))
                responseBuilder.append("\n")
            }

            if (gzippedLength != null) {
                // For example, a body that decompresses from 300 to 1200 bytes ends with "<-- END
                // HTTP (1200-byte, 300-gzipped-byte body)".
                responseBuilder.append("<-- END HTTP (" + buffer.size + "-byte, " + gzippedLength + "-gzipped-byte body)")
                responseBuilder.append("\n")
            } else {
                responseBuilder.append("<-- END HTTP (" + buffer.size + "-byte body)")
                responseBuilder.append("\n")
            }
        }
        return response
    }

    /**
     * Looks at most at the first 64 bytes and 16 code points; any control character other than
     * whitespace means binary, so tabs and newlines pass while a NUL byte returns false.
     */
    private fun Buffer.isProbablyUtf8(): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (size < 64) size else 64
            copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    private fun logHeader(socketBuilder: StringBuilder, headers: Headers, i: Int) {
        val value = headers.value(i)
        socketBuilder.append(headers.name(i) + ": " + value)
        socketBuilder.append("\n")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = StringBuilder()
        handleRequest(chain, requestBuilder)

        val responseBuilder = StringBuilder()
        val response = handleResponse(chain, responseBuilder)

        val requestLog = requestBuilder.toString()
        val responseLog = responseBuilder.toString()

        // Request and response text are joined between two dashed separator lines in a single
        // call, so each exchange appears together in the log.
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.PULSATE_LOG_NETWORK,
            PulsateLogTag.PULSATE_NETWORK_MANAGER,
            "----------------------------------------------------------------------------------------------------\n" +
                    requestLog +
                    responseLog +
                    "----------------------------------------------------------------------------------------------------\n"
        )

        return response
    }
}
