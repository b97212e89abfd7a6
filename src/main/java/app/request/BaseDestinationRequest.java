/*
 * Common base for destination requests, sending errors and outcomes to an EventListener. The
 * constructor takes the transaction id from the request headers, and each response is checked
 * against that id. Error responses become ErrorInfo objects, read from XML by a Persister shared
 * by all instances. checkTid records its verdict in errorType, so callers read errorType only
 * after calling it. onError, parseError and notifyError form the shared error path that subclasses
 * reuse or rebuild.
 */
package app.request;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.helper.ErrorInfo;
import com.banking.bankinglibrary.notifications.helper.NotificationResponseErrorEnum;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSParserException;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Map;

import com.android.volley.NetworkResponse;
import network.ResponseHandler;
import org.simpleframework.xml.core.Persister;
import requests.RequestParams;

public abstract class BaseDestinationRequest implements ResponseHandler<String> {

	/**
	 * Header name, resolved once from a string resource. It is used to read the id from both
	 * request headers and response headers.
	 */
	public static final String tidKey = Utils.getString(R.string.intuit_tid);
	public static final Persister parser = new Persister();
	public final String tid;
	public final NSEventEnum eventType;
	public final EventListener listener;
	/**
	 * Null until the first checkTid call, which overwrites it every time.
	 */
	public NotificationResponseErrorEnum errorType;


	public BaseDestinationRequest(RequestParams requestParameters, NSEventEnum eventType) {
		Map<String, String> payload = (Map<String, String>) requestParameters.headers;
		// With no request headers the id is null, and checkTid then passes only if the response
		// also lacks the header.
		tid = payload != null ? payload.get(tidKey) : null;
		// The request listener must implement EventListener, or this cast throws.
		listener = (EventListener) requestParameters.listener;
		this.eventType = eventType;
		errorType = null;
	}


	@Override
	public void onError(VolleyError error) {
		// Stays null when the error has no network response, so notifyError receives null
		// ErrorInfo.
		ErrorInfo errorInfo = null;
		NetworkResponse netResponse = error.networkResponse;
		if (netResponse != null) {
			try {
				errorInfo = parseError(netResponse);
			} catch (NSParserException e) {
				// Fallback for an unreadable body: it keeps the HTTP status and uses the raw body
				// text as the status message.
				errorInfo = new ErrorInfo();
				errorInfo.setStatusCode(netResponse.statusCode);
				errorInfo.setStatusMessage(new String(netResponse.data));
			}
		}
		notifyError(errorInfo, error);
	}


	/**
	 * Compare positively both headers: request and response Tid (Transaction Id)
	 *
	 * @param response to compare Tid with this request Tid
	 * @return true if Tids are equals. False otherwise
	 */
	public final boolean checkTid(NetworkResponse response) {
		// Optimistic default, replaced by TID_MISMATCH on either failing branch; the return value
		// is derived from this field.
		errorType = NotificationResponseErrorEnum.NOT_RESPONSE_ERROR;
		if (response != null) {
			Map<String, String> headers = response.headers;
			String responseTid = headers != null ? headers.get(tidKey) : null;
			// TextUtils.equals treats two nulls as equal, so a header missing on both sides counts
			// as a match.
			if (!TextUtils.equals(tid, responseTid)) {
				errorType = NotificationResponseErrorEnum.TID_MISMATCH;
			}
		} else {
			errorType = NotificationResponseErrorEnum.TID_MISMATCH;
		}
		return errorType == NotificationResponseErrorEnum.NOT_RESPONSE_ERROR;
	}


	public final ErrorInfo parseError(NetworkResponse response)
			throws NSParserException {
		ErrorInfo errorInfo;
		if (checkTid(response)) {
			byte[] data = response.data;
			int statusCode = response.statusCode;
			if (data != null) {
				try {
					String payload = new String(data);
					// Any read failure is logged and rethrown as an XML_PARSER_ERROR
					// NSParserException. On success the HTTP status overrides whatever status the
					// XML held.
					errorInfo = parser.read(ErrorInfo.class, payload);
					errorInfo.setStatusCode(statusCode);

				} catch (Exception e) {
					Utils.logParseError();
					throw new NSParserException(NSEventEnum.XML_PARSER_ERROR, e);
				}
			} else {
				// A response with no body yields an ErrorInfo that carries only the status code.
				errorInfo = new ErrorInfo();
				errorInfo.setStatusCode(statusCode);
			}

		} else {
			// A failed id check yields an ErrorInfo with status -1 and no parsed body.
			errorInfo = new ErrorInfo();
			if (response != null && NotificationResponseErrorEnum.TID_MISMATCH != errorType) {
				errorInfo.setStatusCode(response.statusCode);
			} else {
				// TID_MISMATCH
				errorInfo.setStatusCode(-1);
			}
		}
		return errorInfo;
	}


	public final void notifyError(ErrorInfo errorInfo, VolleyError error) {
		// The event combines this request's type, the ErrorInfo (possibly null), a category
		// derived from the Volley error, and that error's cause.
		NSErrorEvent nsErrorEvent = new NSErrorEvent(eventType, errorInfo,
				NotificationResponseErrorEnum.fromVolleyError(error), error.getCause());
		listener.postEvent(nsErrorEvent);
	}

}
