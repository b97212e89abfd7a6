/*
 * Builds one Volley request from the AgentRequest's method and URL plus this object's public
 * settings, then adds it to the queue. Headers, content type and body are read by the request's
 * overrides only when Volley asks for them, so later changes to those fields still apply until
 * then; retry, cache and tag are fixed at send. The handler sees the raw response first, then gets
 * the decoded text or any error.
 */
package net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import network.ResponseHandler;

/**
 * Sends an AgentRequest through a Volley queue with the settings given in its fields; the handler
 * parses the raw response on the network thread and then gets the body or the error.
 */
public final class HttpDispatcher {
    public final AgentRequest request;
    public final RequestQueue queue;
    public String tag;
    public Map<String, String> headers;
    public String contentType;
    public int retryCount;
    public int timeoutMs;
    public boolean shouldCache;
    public String body;

    public HttpDispatcher(AgentRequest request, RequestQueue queue) {
        this.request = request;
        this.queue = queue;
    }

    public void send(final ResponseHandler<String> handler) {
        Request<String> volleyRequest = new Request<String>(methodOf(request.method), request.url, handler::onError) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : Collections.<String, String>emptyMap();
            }

            @Override
            public String getBodyContentType() {
                return contentType != null ? contentType : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null body sends no request body; otherwise the string goes out as UTF-8 bytes.
                return body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // parseResponse runs first on the raw response; its return value is ignored, and
                // the handler still receives the decoded text below.
                handler.parseResponse(response);
                // Bytes are decoded as UTF-8 whatever charset the headers name; missing data gives
                // an empty string.
                String text = response.data != null ? new String(response.data, StandardCharsets.UTF_8) : "";
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                handler.onResponse(response);
            }
        };
        // retryCount is the number of extra attempts after the first, e.g. 2 allows up to three
        // tries.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyRequest.setShouldCache(shouldCache);
        volleyRequest.setTag(tag);
        queue.add(volleyRequest);
    }

    private static int methodOf(String method) {
        // Only exact upper-case names match: "post" or "PATCH" become GET, and a null method
        // throws NullPointerException from the string switch.
        switch (method) {
            case "POST":
                return Request.Method.POST;
            case "PUT":
                return Request.Method.PUT;
            case "DELETE":
                return Request.Method.DELETE;
            default:
                return Request.Method.GET;
        }
    }
}
