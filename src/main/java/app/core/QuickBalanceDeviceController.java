package app.core;

import android.os.Handler;
import android.os.Looper;

import com.banking.bankinglibrary.controller.AuthenticationController;

/**
 * The session inactivity timer: every touch and key restarts it, and when it runs out the screen
 * listening to it is told of the session timeout (type 1). The time of the last activity also lets
 * a screen that comes back see whether the session timed out meanwhile.
 */
public final class QuickBalanceDeviceController {

    /** The inactivity allowed before the session times out, in milliseconds. */
    public static long defaultTimeout = 10 * 60 * 1000L;

    private static final QuickBalanceDeviceController instance = new QuickBalanceDeviceController();

    public long timeout = defaultTimeout;
    public long startTime;
    public long stopTime;
    public long lastActiveTime;
    /** How long the timer ran before it was last stopped, in milliseconds. */
    public long timerTimeLapsed;
    public AuthenticationController.Listener timeoutListener;
    /** The quick balance settings screen that last handed its settings over. */
    public android.app.Activity activity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutCheck = () -> {
        if (timeoutListener != null) {
            timeoutListener.onSessionTimeout(1);
        }
    };

    public static QuickBalanceDeviceController getInstance() {
        return instance;
    }

    public void startTimer() {
        startTime = System.currentTimeMillis();
        lastActiveTime = startTime;
        handler.postDelayed(timeoutCheck, timeout);
    }

    public void cancelTimer() {
        handler.removeCallbacks(timeoutCheck);
    }

    public void stopTimer() {
        cancelTimer();
        stopTime = System.currentTimeMillis();
        timerTimeLapsed = startTime == 0L ? 0L : stopTime - startTime;
    }

    public void restart() {
        cancelTimer();
        startTimer();
    }

    /** Counts as activity: the timer starts over. */
    public void reset() {
        restart();
    }

    /** Tells the paired watch whether quick balance may be shown on it, as the settings now say. */
    public void syncSettings() {
        app.wear.WearAccountSync.Companion.sendPermissionStatus();
    }

    public void refresh() {
        lastActiveTime = System.currentTimeMillis();
    }

    /** Stops the timer and forgets the session's times. */
    public void clear() {
        cancelTimer();
        startTime = 0L;
        stopTime = 0L;
        lastActiveTime = 0L;
        timerTimeLapsed = 0L;
        timeout = defaultTimeout;
    }

    /** Whether more than the timeout has passed since the last activity. */
    public boolean isTimedOut(long now) {
        return lastActiveTime != 0L && now - lastActiveTime > timeout;
    }

    /** No timeout is checked while a request runs; the next activity starts the timer again. */
    public void stopPolling() {
        cancelTimer();
    }

    public void clearPending() {
        handler.removeCallbacksAndMessages(null);
    }
}
