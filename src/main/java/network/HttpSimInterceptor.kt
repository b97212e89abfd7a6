/*
 * Answers requests locally instead of sending them over the network. It builds a request line from
 * the method, path and query, passes it with the body to the HttpSim parser, and turns the
 * parser's answer into an OkHttp response without proceeding down the chain. A parsed body yields
 * the parser's status code; no body yields an empty 500.
 */
package network

import com.di.httpsim.Parser
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.MediaType.Companion.toMediaType
import okio.Buffer
import java.io.IOException

/**
 * Answers requests from the HttpSim parser instead of the network.
 */
class HttpSimInterceptor : Interceptor {

    companion object {
        private const val CONTENT_TYPE_HEADER = "Content-type"

        @JvmField
        val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Example: a GET to /v1/epoxy/accounts with query crossUserAccounts=true gives the line
        // "GET /v1/epoxy/accounts?crossUserAccounts=true HTTP/1.1".
        val path =
            request.url.encodedPath + (request.url.query
                ?.let { "?$it" } ?: "")
        val method = request.method
        val requestUrl = "$method $path HTTP/1.1"
        AppLogger.logWriter.log("Demo App HttpSim RequestUrl:  %s", requestUrl)

        val parserResponse =
            Parser.getInstance().getResponse(requestUrl, emptyMap(), request.body?.let {
                // The body is written into a buffer and read back as UTF-8 text; a request without
                // a body passes null.
                val buffer = Buffer().also(it::writeTo)
                buffer.readUtf8()
            })

        // IS_VALID_RESPONSE is set to "true" only when the parser returned a body, because the
        // header interceptor that would compute it never runs.
        val builder = Response.Builder().protocol(Protocol.HTTP_1_1).let { builder ->
            parserResponse.body?.let { responseBody ->
                builder.message("").code(parserResponse.statusCode)
                    .addHeader(ApiClient.IS_VALID_RESPONSE, "true")
                    .body(
                        responseBody.toResponseBody(
                            ((parserResponse.headers[CONTENT_TYPE_HEADER] as String?)
                                ?: JSON_MEDIA_TYPE.toString()).toMediaType()
                        )
                    )
            }
                ?: builder.message("").body("".toResponseBody(JSON_MEDIA_TYPE)).code(500)
        }

        AppLogger.logWriter.log(
            "Demo App HttpSim Response:  %s", parserResponse.body ?: "Empty HttpSim Response"
        )

        // Response.Builder requires a request, protocol and message before build. The Content-type
        // header is always application/json, even when the body's media type came from the parser.
        return builder.addHeader(CONTENT_TYPE_HEADER, "application/json").request(request)
            .build()
    }
}
