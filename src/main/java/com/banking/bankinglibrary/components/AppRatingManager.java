package com.banking.bankinglibrary.components;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Holds the app-rating prompt of the session: the dialog on screen, and whether a rating prompt
 * is waiting to be shown when the user leaves a screen.
 */
public final class AppRatingManager {

    private static AppRatingManager instance;

    public final Context context;
    public Dialog dialog;
    public boolean pendingRating;

    private AppRatingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppRatingManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppRatingManager(context);
        }
        return instance;
    }

    /** Records the deferred rating request as served. */
    public final class RatingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            context.getSharedPreferences("app_ratings", Context.MODE_PRIVATE).edit()
                    .putLong("lastRatingPrompt", System.currentTimeMillis()).apply();
            return null;
        }
    }
}
