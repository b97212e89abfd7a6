package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import com.banking.bankinglibrary.notifications.ns.Destination;

import java.util.Map;

import net.AgentRequest;

/**
 * Replaces a destination of the customer (PUT).
 */
public final class UpdateDestinationMessage extends ClearableRequest {
    public final Destination destination;

    public UpdateDestinationMessage(String url, Map<String, String> headers, Object listener, Destination destination) {
        super(NSEventEnum.UPDATE_DESTINATION, new AgentRequest(NSEventEnum.UPDATE_DESTINATION, "PUT", url), headers, listener);
        this.destination = destination;
    }
}
