package app.maxsize

import java.io.IOException

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody

import okio.buffer
import okio.source

/**
 * Limit the response data size.
 * The maximum response body size to retain should be added to requests as a `Max-Size` header.
 * This interceptor will use and remove that header and error out if the received response exceeds the maximum size.
 */
internal class MaxSizeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val rb = originalRequest.newBuilder()
        val requestHeaders: Headers = originalRequest.headers
        // The header is only an instruction to this interceptor and is stripped before the request
        // goes out; its value is read from the saved original headers.
        rb.removeHeader("Max-Size")
        val okRequest = rb.build()
        val okResponse = chain.proceed(okRequest)
        // Fails with a null-pointer exception if the response has no body.
        val okResponseBody = okResponse.body!!
        val maxSizeString = requestHeaders.values("Max-Size").firstOrNull()
        // A missing or non-numeric Max-Size leaves the response untouched; the limit is enforced
        // lazily as the new body is read, not here.
        return maxSizeString?.toLongOrNull()?.let { maxSize ->
            okResponse.newBuilder().run {
                // Content type and declared length are carried over so callers still see the
                // original metadata.
                body(
                    SizeLimitedInputStream(okResponseBody.source().inputStream(), maxSize).source().buffer()
                        .asResponseBody(okResponseBody.contentType(), okResponseBody.contentLength())
                )
                build()
            }
        } ?: okResponse
    }
}
