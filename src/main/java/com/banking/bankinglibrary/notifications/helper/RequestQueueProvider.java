package com.banking.bankinglibrary.notifications.helper;

import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.network.PinnedHttpStack;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestQueueProvider {

    public static RequestQueue requestQueue;

    /**
     * Get the global request Queue.
     *
     * @param context the context
     * @return the request queue
     */
    public static RequestQueue getRequestQueue(Context context) {

        // The queue is built lazily on the first call with a non-null context, and later calls
        // return it whatever context they pass. A null context before then returns null.
        if (context != null && requestQueue == null) {
            // The stack checks server certificates against the configured pins
            PinnedHttpStack stack = new PinnedHttpStack(context.getResources().getStringArray(R.array.pins));
            requestQueue = Volley.newRequestQueue(context, stack);
        }

        return requestQueue;
    }
}
