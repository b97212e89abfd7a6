/*
 * Base for Retrofit commands: execute either answers from a cached value or launches onExecute on
 * an IO coroutine, and the Retrofit callbacks onResponse and onFailure turn results into calls of
 * the subclass's onSuccess or onFailure(ErrorResponse). Subclasses opt into caching by overriding
 * getCachePolicy, which together with getCacheKey picks the entry read from the injected cache
 * manager. HTTP errors are parsed from the JSON error body, transport exceptions map to the
 * STATUS_ codes, and a fixed user-facing message fills in when nothing better is available.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.squareup.moshi.JsonDataException
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import o5.CacheManagerEntryPoint
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

abstract class BaseNetworkCommand<T>(commandListener: BaseCommand.CommandListener, context: Context) : BaseCommand(commandListener), Callback<T> {

	/**
	 * Codes put into ErrorResponse by onFailure(call, t) for transport failures; in this class
	 * only NO_NETWORK, UNKNOWN_HOST, FAIL, SERVICE_UNAVAILABLE and ERROR are used.
	 */
	companion object {
		const val STATUS_SUCCESS = 2002
		const val STATUS_LOGOUT = 2005
		const val STATUS_ERROR = 2001
		const val STATUS_FAIL = 2004
		const val STATUS_NO_NETWORK = 2007
		const val STATUS_UNKNOWN_HOST = 2010
		const val STATUS_SERVICE_UNAVAILABLE = 2016
		const val STATUS_SERVER_ERROR = 2008
		const val STATUS_UNAUTHORIZED = 2009
	}


	/**
	 * SupervisorJob keeps one failing onExecute from cancelling the scope, so later execute calls
	 * on the same command can still launch.
	 */
	private val commandScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
	/**
	 * Resolved through the Hilt entry point at construction, so commands can be built outside
	 * injected classes.
	 */
	protected val cacheManager: ICacheManager = EntryPointAccessors.fromApplication(context, CacheManagerEntryPoint::class.java).cacheManager()

	override fun execute() {
		// Try cache
		val cachePolicy = getCachePolicy()
		// With NO_CACHE, the default, no lookup happens and every execute goes to the network.
		val cacheStored: T? = if (cachePolicy != CachePolicy.NO_CACHE) {
			val cacheKey = getCacheKey()
			cacheManager.getCacheValue(getCachePolicy(), cacheKey)
		} else null
		// Has cache then return back with cache else make fresh call.
		if (cacheStored != null) {
			// A cache hit calls onSuccess synchronously on the caller's thread, while the network
			// path runs onExecute on an IO thread, so subclasses see both threads.
			onSuccess(cacheStored)
		} else {
			// make a fresh call
			commandScope.launch {
				onExecute()
			}
		}
	}

	// Skips the cache lookup when bypassCache is true
	fun execute(bypassCache: Boolean) {
		// True forces a network call even when a cached value exists; false behaves exactly like
		// execute().
		if (bypassCache) {
			commandScope.launch {
				onExecute()
			}
		} else {
			execute()
		}
	}

	protected open fun getCachePolicy(): CachePolicy { return CachePolicy.NO_CACHE }
	/**
	 * The key is the runtime class name, so all instances of one subclass share one cache entry
	 * whatever their request parameters.
	 */
	protected fun getCacheKey(): String { return this::class.java.name }

	protected abstract fun onSuccess(data: T?)
	protected abstract fun onFailure(errorResponse: ErrorResponse)
	private val backendServerErrorMessage = "We are unable to display your information at this time. Please try again later."

	/**
	 * With no response or no error body, the result carries the raw HTTP status (or null) and the
	 * generic text as both messages.
	 */
	protected open fun getErrorResponse(response: Response<T>?): ErrorResponse {
		val responseBody = response?.errorBody()
		if (responseBody == null) {
			return ErrorResponse(
				response?.raw()?.code,
				backendServerErrorMessage,
				backendServerErrorMessage
			)
		}

		// string() reads and closes the body, so it can be consumed only once per response.
		val errorResponseJsonString = responseBody.string()

		try {
			val errorResponseJsonObject = JSONObject(
				errorResponseJsonString
			)
			// A missing or empty code becomes "0", giving errorCode 0.
			val errcdString = errorResponseJsonObject.optString("code").ifEmpty { "0" }
			// The part after the first dash is kept: "ERR-1042" splits into [ERR, 1042] and yields
			// 1042, "A-7-9" yields 7; contains("-") guarantees two parts.
			val errcd =  if (errcdString.contains("-")) {
				val list = errcdString.split("-")
				if (list.isNotEmpty()) list[1] else list[0]
			} else {
				errcdString
			}
			// A non-numeric part, as in "ERR-X1", is thrown as JSONException so it takes the same
			// generic fallback as malformed JSON.
			val errorCode = errcd.toIntOrNull() ?: throw JSONException("code is not numeric")
			// getString throws when message is absent, also ending in the fallback; a missing
			// localizedMessage becomes an empty string.
			val errorMsg = errorResponseJsonObject.getString("message")
			val errorLocalizedMsg = errorResponseJsonObject.optString("localizedMessage")
			return ErrorResponse(errorCode, errorMsg, errorLocalizedMsg)
		} catch (e: JSONException) {
			// eat the JSONException
			AppLogger.writer.error(e, "JSONException parsing error response")
			return ErrorResponse(
				response?.raw()?.code,
				backendServerErrorMessage,
				backendServerErrorMessage
			)
		}
	}

	/**
	 * When the command is cancelled only the call's state is logged and neither callback runs.
	 */
	override fun onResponse(call: Call<T>, response: Response<T>) {
		if (!isCancelled) {
			val isSuccessful = response.isSuccessful
			val body = response.body()
			val httpResponse = response.raw()
			if (isSuccessful && body != null) {
				AppLogger.writer.debug("Server returned the data!")
				// Success needs the is_Valid_Response header to be exactly "true"; Retrofit gives
				// no error body for 2xx, so the failure carries the HTTP code and generic text.
				if (httpResponse.headers["is_Valid_Response"] == "true") {
					AppLogger.writer.debug("Server returned the valid response!")
					// call the success here
					onSuccess(body)
				} else {
					AppLogger.writer.debug("${httpResponse.code} Server returned the Invalid response! i.e. Invalid platform_tid or transaction id")
					//Call error here
					onFailure(getErrorResponse(response))
				}
			} else if (response.isSuccessful && httpResponse.code == 204) {
				AppLogger.writer.debug("HTTP 204(No Content): The server has fulfilled the request but does not need to return an entity-body, and might want to return updated meta-information.!")
				if (httpResponse.headers["is_Valid_Response"] == "true") {
					AppLogger.writer.debug("Server returned the valid response!")
					onSuccess(null)
				} else {
					AppLogger.writer.debug("${httpResponse.code} Server returned the Invalid response! i.e. Invalid platform_tid or transaction id")
					//Call error here
					onFailure(getErrorResponse(response))
				}
			} else {
				AppLogger.writer.debug("Server returned the response")
				if (response.isSuccessful) {
					AppLogger.writer.debug("Server returned the response and is successful")
					if (body == null) AppLogger.writer.debug("Server returned the response and is successful but the body is null")
				} else {
					AppLogger.writer.debug("Server returned the response and is NOT successful")
					val errorBody = response.errorBody()
					// Without an error body, the raw status, e.g. 404, is reported with the
					// generic message.
					if (errorBody != null) {
						AppLogger.writer.debug("Server returned the Error with response errorBody")
						onFailure(getErrorResponse(response))
					} else {
						AppLogger.writer.debug("Server returned the Error! with HTTP error code = ${httpResponse.code}")

						when (httpResponse.code) {
							404 -> { AppLogger.writer.debug("HTTP 404: server returned the Error!")}
							400 -> { AppLogger.writer.debug("HTTP 400: server returned the Error!")}
						}
						onFailure(
							ErrorResponse(
								httpResponse.code,
								backendServerErrorMessage,
								backendServerErrorMessage
							)
						)
					}
				}
			}
		} else {
			AppLogger.writer.debug("Is this request canceled? : ${call.isCanceled}")
		}
	}

	/**
	 * The when order matters: the IOException branch would also match ConnectException,
	 * SocketException, UnknownHostException and SocketTimeoutException, so those narrower cases
	 * come first.
	 */
	override fun onFailure(call: Call<T>, t: Throwable) {
		if (call.isExecuted) {
			AppLogger.writer.debug("Call is executed!")
		} else if (call.isCanceled) {
			AppLogger.writer.debug("Call is canceled!")
		}
		when (t) {
			is ConnectException -> {
				AppLogger.writer.error(t, "Retrofit Exception please check the internet connection.")
				onFailure(ErrorResponse(STATUS_NO_NETWORK, backendServerErrorMessage, backendServerErrorMessage))
			}
			is SocketException -> {
				AppLogger.writer.error(t, "Retrofit Exception please check the internet connection.")
				onFailure(ErrorResponse(STATUS_NO_NETWORK, backendServerErrorMessage, backendServerErrorMessage))
			}
			is UnknownHostException -> {
				AppLogger.writer.error(t, "Retrofit Exception please check host name or ip address.")
				onFailure(ErrorResponse(STATUS_UNKNOWN_HOST, backendServerErrorMessage, backendServerErrorMessage))
			}
			is SocketTimeoutException, is TimeoutException -> {
				AppLogger.writer.error(t, "Retrofit Exception processing the request/response.")
				onFailure(ErrorResponse(STATUS_FAIL, backendServerErrorMessage, backendServerErrorMessage))
			}
			is IOException -> {
				AppLogger.writer.error(t, "Retrofit Exception, Service is unavailable.")
				onFailure(ErrorResponse(STATUS_SERVICE_UNAVAILABLE, backendServerErrorMessage, backendServerErrorMessage))
			}
			is JsonDataException -> {
				AppLogger.writer.error(t, "Retrofit Exception while parsing the request/response JsonData.")
				onFailure(ErrorResponse(STATUS_ERROR, backendServerErrorMessage, backendServerErrorMessage))
			}
			else -> {
				AppLogger.writer.error(t, "Retrofit Exception processing the request/response.")
				onFailure(ErrorResponse(STATUS_FAIL, backendServerErrorMessage, backendServerErrorMessage))
			}
		}
	}
}
