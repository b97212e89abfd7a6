/*
 * Get-destinations request that reads a 200 response body as XML into an NSDestinationList. It
 * posts that list as a GetDestinationsResult. A parse failure becomes a parse-error event, and a
 * 404 error becomes an empty list. It clears the owning task's dispatcher on both response and
 * error.
 */
package app.request;

import com.android.volley.VolleyError;
import com.banking.bankinglibrary.notifications.helper.ErrorInfo;
import com.banking.bankinglibrary.notifications.ns.NSDestinationList;
import com.banking.bankinglibrary.notifications.ns.NSDestinationTask;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.event.NSParseErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSParserException;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import com.android.volley.NetworkResponse;
import org.simpleframework.xml.core.Persister;
import requests.RequestParams;
import results.GetDestinationsResult;

public final class GetDestinationsRequest extends BaseDestinationRequest {

	public final WeakReference<NSDestinationTask> handlerRef;


	public GetDestinationsRequest(RequestParams requestParameters,
								  WeakReference<NSDestinationTask> handlerRef) {
		super(requestParameters, NSEventEnum.GET_DESTINATIONS);
		this.handlerRef = handlerRef;
	}


	@Override
	public void onResponse(String response) {
		NSDestinationTask nsTask = handlerRef.get();
		if (nsTask != null) {
			nsTask.dispatcher = null;
		}
	}


	@Override
	public Object parseResponse(NetworkResponse response) {
		if (checkTid(response)) {
			// Only 200 OK is parsed; there is no id-check logging here, unlike the sibling
			// requests.
			if (response.statusCode == HttpURLConnection.HTTP_OK) {
				try {
					String payload = new String(response.data);
					NSDestinationList nsAccounts;
					// The inner catch turns any parser exception into NSParserException, so the
					// result is posted only after a successful read.
					try {
						nsAccounts = new Persister().read(NSDestinationList.class, payload);
					} catch (Exception e) {
						Utils.logParseError();
						throw new NSParserException(eventType, e);
					}
					listener.postResult(new GetDestinationsResult(nsAccounts));

				} catch (NSParserException e) {
					// A parse failure is reported as a parse-error event carrying the cause.
					listener.postEvent(new NSParseErrorEvent(eventType, e));
				}

			} else {
				listener.postEvent(new NSErrorEvent(NSEventEnum.GET_DESTINATIONS));
			}
		} else {
			// On an id mismatch only the event type is posted; errorType is not attached.
			listener.postEvent(new NSErrorEvent(eventType));
		}
		return null;
	}


	@Override
	public void onError(VolleyError error) {
		NSDestinationTask nsTask = handlerRef.get();
		if (nsTask != null) {
			nsTask.dispatcher = null;
		}
		NetworkResponse netResponse = error.networkResponse;
		ErrorInfo errorInfo;
		try {
			// parseError throws only for a matching id with an unreadable body; the fallback keeps
			// the HTTP status.
			errorInfo = parseError(netResponse);
		} catch (NSParserException e) {
			errorInfo = new ErrorInfo();
			errorInfo.setStatusCode(netResponse.statusCode);
		}
		// Example: a 404 whose response id matches yields status 404, so an empty
		// NSDestinationList is posted as a normal result. An id mismatch gives -1 and goes to
		// notifyError.
		if (HttpURLConnection.HTTP_NOT_FOUND == errorInfo.getStatusCode()) {
			NSDestinationList nsAccounts = new NSDestinationList();
			GetDestinationsResult response = new GetDestinationsResult(nsAccounts);
			listener.postResult(response);
		} else {
			notifyError(errorInfo, error);
		}
	}

}
