package net;

/**
 * The HTTP method and URL of a notification-service call, with the event it serves.
 */
public final class AgentRequest {
    public final Object event;
    public final String method;
    public final String url;

    public AgentRequest(Object event, String method, String url) {
        this.event = event;
        this.method = method;
        this.url = url;
    }
}
