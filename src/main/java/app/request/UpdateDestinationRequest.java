/*
 * Update-destination request that clears the owning task's dispatcher on completion. It posts
 * UpdateDestinationResult for a response that passes the id check with status 200 or 204. Errors
 * go through the base class error path.
 */
package app.request;

import com.android.volley.VolleyError;
import com.banking.bankinglibrary.notifications.ns.NSDestinationTask;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import com.android.volley.NetworkResponse;
import requests.RequestParams;
import results.UpdateDestinationResult;

public final class UpdateDestinationRequest extends BaseDestinationRequest {

	/**
	 * Weakly held task; each callback checks for null before clearing its dispatcher.
	 */
	public final WeakReference<NSDestinationTask> handlerRef;


	public UpdateDestinationRequest(RequestParams requestParameters,
									WeakReference<NSDestinationTask> handlerRef) {
		super(requestParameters, NSEventEnum.UPDATE_DESTINATION);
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
			Utils.logResponseReceived();
			int statusCode = response.statusCode;
			// Both 200 OK and 204 No Content count as a successful update.
			if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
				listener.postResult(new UpdateDestinationResult());

			} else {
				listener.postEvent(new NSErrorEvent(NSEventEnum.UPDATE_DESTINATION));
			}
		} else {
			// Reports the errorType that checkTid just set, which is TID_MISMATCH.
			listener.postEvent(new NSErrorEvent(eventType, errorType));
		}
		return null;
	}


	@Override
	public void onError(VolleyError error) {
		NSDestinationTask nsTask = handlerRef.get();
		if (nsTask != null) {
			nsTask.dispatcher = null;
		}
		// The dispatcher is cleared first, then the base class parses the error and notifies the
		// listener.
		super.onError(error);
	}

}
