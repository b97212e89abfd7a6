package requests;

import java.util.Map;

/**
 * What a destination request is built from: its signed headers and the listener its outcome is
 * posted to.
 */
public class RequestParams {
    public final Map<String, String> headers;
    public final Object listener;

    public RequestParams(Map<String, String> headers, Object listener) {
        this.headers = headers;
        this.listener = listener;
    }
}
