package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import java.util.Map;

import net.AgentRequest;

/**
 * Removes a destination of the customer (DELETE).
 */
public final class DeleteDestinationMessage extends ClearableRequest {
    public final String destinationId;

    public DeleteDestinationMessage(String url, Map<String, String> headers, Object listener, String destinationId) {
        super(NSEventEnum.DELETE_DESTINATION, new AgentRequest(NSEventEnum.DELETE_DESTINATION, "DELETE", url), headers, listener);
        this.destinationId = destinationId;
    }
}
