/*
 * Maps a Volley failure to one of the constants so callers can branch on the kind of error instead
 * of its exception class. Only six of the constants can come from fromVolleyError: a null error
 * gives NOT_RESPONSE_ERROR, and an unmatched subclass gives UNKNOWN_ERROR. TID_MISMATCH and
 * INVALID_HTTP_STATUS are never returned by that method.
 */
package com.banking.bankinglibrary.notifications.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Notification response error enum
 */
public enum NotificationResponseErrorEnum {
    AUTH_FAILURE, NETWORK_ERROR, NO_CONNECTION_ERROR, PARSE_ERROR, SERVER_ERROR, TIMEOUT_ERROR, UNKNOWN_ERROR, NOT_RESPONSE_ERROR, TID_MISMATCH, INVALID_HTTP_STATUS;

    public static NotificationResponseErrorEnum fromVolleyError(VolleyError vError) {

        NotificationResponseErrorEnum error = UNKNOWN_ERROR;

        if (vError != null) {
            // NoConnectionError is a subclass of NetworkError, so it is tested inside this branch
            // to narrow NETWORK_ERROR further.
            if (vError instanceof NetworkError) {
                error = NETWORK_ERROR;

                if (vError instanceof NoConnectionError) {
                    error = NO_CONNECTION_ERROR;
                }

            } else if (vError instanceof AuthFailureError) {
                error = AUTH_FAILURE;
            } else if (vError instanceof ParseError) {
                error = PARSE_ERROR;
            } else if (vError instanceof ServerError) {
                error = SERVER_ERROR;
            } else if (vError instanceof TimeoutError) {
                error = TIMEOUT_ERROR;

            }

        } else {
            // A null error is treated as "no response", which is different from the UNKNOWN_ERROR
            // used for unmatched error types.
            error = NOT_RESPONSE_ERROR;
        }

        return error;
    }

}
