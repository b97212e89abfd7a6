/*
 * Counts named events in the private "app_ratings" preferences file, one integer per event name,
 * through one instance that the first call to getInstance creates.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the events (such as "LOGIN_EVENT") that make the app ask for a rating.
 */
public final class AppRatingsTracker {

    private static AppRatingsTracker instance;

    private final SharedPreferences preferences;

    private AppRatingsTracker(Context context) {
        // Taking the application context means the held preferences do not keep the first caller's
        // screen context alive.
        preferences = context.getApplicationContext().getSharedPreferences("app_ratings", Context.MODE_PRIVATE);
    }

    public static synchronized AppRatingsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingsTracker(context);
        }
        return instance;
    }

    public void logEvent(String event) {
        // Reads the stored count, which is 0 when the event was never logged, and writes it back
        // plus one; apply saves asynchronously. For example, a third "LOGIN_EVENT" stores 3.
        preferences.edit().putInt(event, preferences.getInt(event, 0) + 1).apply();
    }
}
