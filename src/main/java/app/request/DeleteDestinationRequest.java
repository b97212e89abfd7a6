/*
 * Delete-destination request whose result carries the destination id taken from the message.
 * Success is a response that passes the id check and has status 204. Its own error path treats a
 * 404 as a successful deletion. It clears the owning task's dispatcher on both response and error.
 */
package app.request;

import com.android.volley.VolleyError;
import com.banking.bankinglibrary.notifications.helper.ErrorInfo;
import com.banking.bankinglibrary.notifications.ns.NSDestinationTask;
import com.banking.bankinglibrary.notifications.ns.NSEventEnum;
import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;
import com.banking.bankinglibrary.notifications.ns.exception.NSParserException;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import com.android.volley.NetworkResponse;
import message.DeleteDestinationMessage;
import results.DeleteDestinationResult;

public final class DeleteDestinationRequest extends BaseDestinationRequest {

	/**
	 * Echoed in every DeleteDestinationResult, whether the status was 204 or 404.
	 */
	public final String destinationId;
	public final WeakReference<NSDestinationTask> handlerRef;


	public DeleteDestinationRequest(DeleteDestinationMessage requestParameters,
									WeakReference<NSDestinationTask> handlerRef) {
		super(requestParameters, NSEventEnum.DELETE_DESTINATION);
		this.destinationId = requestParameters.destinationId;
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
			// 204 No Content is the only success status here.
			if (response.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
				listener.postResult(new DeleteDestinationResult(destinationId));

			} else {
				// Any other status with a matching id posts a generic DELETE_DESTINATION error.
				listener.postEvent(new NSErrorEvent(NSEventEnum.DELETE_DESTINATION));
			}
		} else {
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
		// Unlike the base class, this does not check for a null network response, so a failure
		// with no response reaches netResponse.statusCode when parsing fails.
		NetworkResponse netResponse = error.networkResponse;
		ErrorInfo errorInfo;
		try {
			// Throws only when the ids match and the body fails to parse; the catch then keeps
			// just the HTTP status.
			errorInfo = parseError(netResponse);
		} catch (NSParserException e) {
			errorInfo = new ErrorInfo();
			errorInfo.setStatusCode(netResponse.statusCode);
		}
		// Example: the ids match and the status is 404, so the status code is 404 and a result
		// with the id is posted. If the ids differ, the status code is -1 and notifyError runs
		// instead.
		if (HttpURLConnection.HTTP_NOT_FOUND == errorInfo.getStatusCode()) {
			DeleteDestinationResult response = new DeleteDestinationResult(destinationId);
			listener.postResult(response);
		} else {
			notifyError(errorInfo, error);
		}
	}

}
