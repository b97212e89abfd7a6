/*
 * Create-destination request that clears the owning task's dispatcher on completion. It posts
 * CreateDestinationResult only for a response that passes the id check and has status 201. Errors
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
import results.CreateDestinationResult;

public final class CreateDestinationRequest extends BaseDestinationRequest {

	/**
	 * Weakly held, so the task may be gone; every callback checks for null before touching it.
	 */
	public final WeakReference<NSDestinationTask> handlerRef;


	public CreateDestinationRequest(RequestParams requestParameters,
									WeakReference<NSDestinationTask> handlerRef) {
		super(requestParameters, NSEventEnum.CREATE_DESTINATION);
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
			// Only 201 Created counts as success; any other status becomes a generic
			// CREATE_DESTINATION error event.
			if (response.statusCode == HttpURLConnection.HTTP_CREATED) {
				listener.postResult(new CreateDestinationResult());

			} else {
				listener.postEvent(new NSErrorEvent(NSEventEnum.CREATE_DESTINATION));
			}
		} else {
			// Reports the errorType that checkTid just set.
			listener.postEvent(new NSErrorEvent(eventType, errorType));
		}
		// Outcomes travel through the listener, so nothing is returned.
		return null;
	}


	@Override
	public void onError(VolleyError error) {
		NSDestinationTask nsTask = handlerRef.get();
		if (nsTask != null) {
			nsTask.dispatcher = null;
		}
		super.onError(error);
	}

}
