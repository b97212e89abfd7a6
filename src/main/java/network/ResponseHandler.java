package network;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Handles a Volley request's answer: parses the raw response, then receives the parsed result or
 * the error.
 */
public interface ResponseHandler<T> {

    Object parseResponse(NetworkResponse response);

    void onResponse(T response);

    void onError(VolleyError error);
}
