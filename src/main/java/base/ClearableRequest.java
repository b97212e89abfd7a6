package base;

import requests.RequestParams;

/**
 * A notification-service message: the event that selects how it is dispatched and, for the ones
 * that go to the server, the HTTP request to send.
 */
public abstract class ClearableRequest extends RequestParams {
    public final Object event;
    public final Object agentRequest;

    public ClearableRequest(Object event, Object agentRequest, java.util.Map<String, String> headers, Object listener) {
        super(headers, listener);
        this.event = event;
        this.agentRequest = agentRequest;
    }
}
