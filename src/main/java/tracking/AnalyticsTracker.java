/*
 * Keeps static tracking state (the foreground activity and when it started, the last tracked
 * screen, the current section and a source name) and adds it to each Firebase event it logs. Every
 * event path ends in log, which drops the call unless enabled is true and initialize has already
 * created the Firebase instance. Most public methods are aliases of trackState, trackEvent,
 * setSection, startTracking or stopTracking. Screen names persist across activities until
 * onLogout, while the section is cleared at every stopTracking and must be set again.
 */
package tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports screens (IfsAppState) as screen views and user actions (IfsAppEvent) as events to
 * Firebase Analytics. Screens report the foreground activity they were tracked from; an activity's
 * resume and pause are reported in pairs, so the time spent on it is logged on pause.
 */
public final class AnalyticsTracker {

    /** Whether analytics is on for this app (the enable_analytics setting). */
    public static boolean enabled;
    /** Whether the Adobe measurement library also receives the tracking. */
    public static boolean adobeEnabled;
    /** Set by {@link #initialize} when analytics is enabled. */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Shared by all calls: startTracking sets the activity and start time, trackState sets the
     * screen, and stopTracking and onLogout clear them.
     */
    private static Activity currentActivity;
    private static long resumedAt;
    private static IfsAppState currentState;
    private static IfsAppSection currentSection;
    private static String source;

    private AnalyticsTracker() {}

    public static void initialize(Context context) {
        // The instance is only created if enabled is already true here; turning analytics on later
        // through setAnalyticsEnabled does not create it, so logging stays off until initialize
        // runs again.
        if (enabled) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        enabled = analyticsEnabled;
        // Before initialize has created an instance only the flag changes.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(analyticsEnabled);
        }
    }

    private static boolean active() {
        return enabled && firebaseAnalytics != null;
    }

    private static void log(String name, Bundle params) {
        if (!active()) {
            return;
        }
        // Writes into the caller's Bundle, so the params object passed in gains the source and
        // section keys.
        if (source != null) {
            params.putString("source", source);
        }
        if (currentSection != null) {
            params.putString("section", currentSection.getTrackingName());
        }
        firebaseAnalytics.logEvent(name, params);
    }

    // ---- screens and events

    public static void trackState(IfsAppState state) {
        // Recorded even while inactive, so a later trackEvent still carries the latest screen
        // name.
        currentState = state;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, state.getTrackingName());
        if (currentActivity != null) {
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, currentActivity.getClass().getSimpleName());
        }
        log(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    public static void trackEvent(IfsAppEvent event) {
        trackEvent(event.getTrackingName());
    }

    /**
     * An IfsAppState given here is logged as a screen view, not as a named event.
     */
    public static void trackEvent(IfsAppState state) {
        trackState(state);
    }

    public static void trackEvent(String name) {
        Bundle params = new Bundle();
        // Events fired before any screen was tracked, or after onLogout, carry no screen name.
        if (currentState != null) {
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, currentState.getTrackingName());
        }
        log(name, params);
    }

    public static void track(IfsAppState state) {
        trackState(state);
    }

    public static void track(IfsAppEvent event) {
        trackEvent(event);
    }

    public static void logEvent(IfsAppEvent event) {
        trackEvent(event);
    }

    public static void setState(IfsAppState state) {
        trackState(state);
    }

    public static void setAppState(IfsAppState state) {
        trackState(state);
    }

    public static void setSection(IfsAppSection section) {
        currentSection = section;
    }

    public static void setAppSection(IfsAppSection section) {
        setSection(section);
    }

    public static void trackSection(IfsAppSection section) {
        setSection(section);
    }

    /** Names the screen part that the next tracked calls come from, until {@link #send}. */
    public static void setSource(Object origin) {
        // Every call that reaches log until send is tagged with this class name; origin must not
        // be null.
        source = origin.getClass().getSimpleName();
    }

    /** Ends what {@link #setSource} started. */
    public static void send() {
        source = null;
    }

    // ---- the foreground activity

    public static void startTracking(Activity activity) {
        currentActivity = activity;
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // duration is not affected by the user changing the time.
        resumedAt = SystemClock.elapsedRealtime();
    }

    /** Logs the time spent on the foreground activity and forgets it. */
    public static void stopTracking() {
        if (currentActivity != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, currentActivity.getClass().getSimpleName());
            // For example, resumed at 10000 ms and paused at 14500 ms gives duration_ms 4500; a
            // second stopTracking without a new startTracking logs nothing because the activity is
            // already null.
            params.putLong("duration_ms", SystemClock.elapsedRealtime() - resumedAt);
            log("screen_time", params);
        }
        currentActivity = null;
        // Events logged after a pause carry no section until setSection is called again.
        currentSection = null;
    }

    public static void attach(Activity activity) {
        startTracking(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        startTracking(activity);
    }

    public static void setActivity(Activity activity) {
        startTracking(activity);
    }

    public static void activityResumed(Activity activity) {
        startTracking(activity);
    }

    public static void onActivityResumed(Activity activity) {
        startTracking(activity);
    }

    public static void startSession(Activity activity) {
        startTracking(activity);
    }

    public static void detach() {
        stopTracking();
    }

    public static void clearActivity() {
        stopTracking();
    }

    public static void pauseTracking() {
        stopTracking();
    }

    public static void activityPaused() {
        stopTracking();
    }

    public static void onActivityPaused() {
        stopTracking();
    }

    public static void stopSession() {
        stopTracking();
    }

    // ---- the user

    public static void setUserId(String userId) {
        if (active()) {
            firebaseAnalytics.setUserId(userId);
        }
    }

    public static void setSessionId(String sessionId) {
        if (active()) {
            firebaseAnalytics.setUserProperty("SESSION_ID", sessionId);
        }
    }

    public static void setMeltaTecPaused(boolean paused) {
        if (active()) {
            firebaseAnalytics.setUserProperty("MELTATEC_PAUSED", String.valueOf(paused));
        }
    }

    public static void onLogout(Activity activity) {
        // Logged before the state is cleared, so the logout event still carries the current
        // section and source.
        log("logout", new Bundle());
        // Clearing the screen stops later events from being tagged with the previous user's last
        // screen.
        currentState = null;
        stopTracking();
    }
}
