/*
 * Receiver of request outcomes, either an error event or a successful result.
 */
package app.request;

import com.banking.bankinglibrary.notifications.ns.event.NSErrorEvent;

import result.NSResult;

public interface EventListener {

	void postEvent(NSErrorEvent event);

	void postResult(NSResult result);
}
