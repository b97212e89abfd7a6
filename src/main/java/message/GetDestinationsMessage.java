package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import java.util.Map;

import net.AgentRequest;

/**
 * Reads the customer's destinations (GET).
 */
public final class GetDestinationsMessage extends ClearableRequest {
    public GetDestinationsMessage(String url, Map<String, String> headers, Object listener) {
        super(NSEventEnum.GET_DESTINATIONS, new AgentRequest(NSEventEnum.GET_DESTINATIONS, "GET", url), headers, listener);
    }
}
