/*
 * Keeps the device's push registration in the "fcm" preferences. register, requestToken and
 * registerPushNotifications fetch the Firebase token, and updateToken stores it with a time stamp.
 * updateToken also raises KEY_DESTINATION_NEW when the token differs from the stored one.
 * createUserFCMDestination then queues a CREATE operation with NSCoordinator once a token is
 * stored. While Utils.appContext is null, reads give null or false and writes are skipped, except
 * needsUpdate, which then answers true.
 */
package fcm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core.PrefsStore;

/**
 * The device's push registration: the Firebase token, the notification-service destination made
 * for it and the token's tracking state, all kept in the "fcm" preferences.
 */
public final class FcmHelper {

    public static final String KEY_TOKEN = "KEY_FCM_TOKEN";
    public static final String KEY_UPDATED = "KEY_FCM_UPDATED";
    public static final String KEY_DEST_ID = "KEY_FCM_DEST_ID";
    public static final String KEY_DESTINATION_NEW = "KEY_FCM_DESTINATION_NEW";
    public static final String KEY_TRACKED_TOKEN = "KEY_FCM_TRACKED_TOKEN";
    public static final String KEY_TRACKING_ENABLED = "KEY_FCM_TRACKING_ENABLED";
    public static final String KEY_LAST_MESSAGE = "KEY_FCM_LAST_MESSAGE";
    /**
     * Written by clearUserFCMDestination, so a cleared destination stays distinct from one never
     * stored; hasUserFCMDestination treats both as absent.
     */
    public static final String ID_NOT_SET = "ID_NOT_SET";

    private FcmHelper() {
    }

    /** The push preferences, or null before the application context is known. */
    public static PrefsStore getPrefs() {
        // A new PrefsStore is made on every call; nothing is cached here.
        return Utils.appContext != null ? new PrefsStore("fcm") : null;
    }

    public static String getSavedToken() {
        PrefsStore prefs = getPrefs();
        return prefs != null ? prefs.readString(KEY_TOKEN) : null;
    }

    public static String getDestinationId() {
        PrefsStore prefs = getPrefs();
        return prefs != null ? prefs.readString(KEY_DEST_ID) : null;
    }

    public static String getUserFCMDestinationId() {
        return getDestinationId();
    }

    public static boolean hasUserFCMDestination() {
        String id = getDestinationId();
        // For example, "d1" gives true, while null, "" and "ID_NOT_SET" all give false.
        return !TextUtils.isEmpty(id) && !ID_NOT_SET.equals(id);
    }

    public static void clearUserFCMDestination() {
        PrefsStore prefs = getPrefs();
        if (prefs != null) {
            prefs.writeString(KEY_DEST_ID, ID_NOT_SET);
        }
    }

    /** Asks the notification service for a destination for this device's token. */
    public static boolean createUserFCMDestination() {
        if (TextUtils.isEmpty(getSavedToken())) {
            return false;
        }
        // true only means the CREATE operation was queued; the destination id is not stored here.
        NSCoordinator.getInstance().addOperationForDestination(NSCoordinator.NSEnum.CREATE, null);
        return true;
    }

    /** A token is held and has been handed to the server side at least once. */
    public static boolean isRegistered() {
        PrefsStore prefs = getPrefs();
        // KEY_UPDATED holds the time passed to updateToken, so a token stored with time 0 still
        // counts as unregistered.
        return prefs != null && !TextUtils.isEmpty(prefs.readString(KEY_TOKEN)) && prefs.prefs.getLong(KEY_UPDATED, 0L) != 0L;
    }

    /** The held token has never been sent. */
    public static boolean needsUpdate() {
        PrefsStore prefs = getPrefs();
        // Only the time stamp is checked, not whether a token is held.
        return prefs == null || prefs.prefs.getLong(KEY_UPDATED, 0L) == 0L;
    }

    public static void recordMessageReceived(Context context) {
        PrefsStore prefs = getPrefs();
        if (prefs != null) {
            prefs.prefs.edit().putLong(KEY_LAST_MESSAGE, System.currentTimeMillis()).apply();
        }
    }

    public static void register(Activity activity, FcmCallback callback) {
        // A listener added with an Activity is scoped to it and is removed when that activity
        // stops.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(activity, callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void requestToken(Context context, OnCompleteListener<Object> listener) {
        // FcmCallback stores the token from this task; the raw cast lets the caller's Object-typed
        // listener receive the same String task as well.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        token.addOnCompleteListener(new FcmCallback());
        ((Task) token).addOnCompleteListener(listener);
    }

    public static void registerPushNotifications(Context context, long time) {
        // Only success is handled; a failed fetch leaves the stored token as it was.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> updateToken(time, context, token));
    }

    /** Keeps a new token and marks the destination as needing the new one. */
    public static void updateToken(long time, Context context, String token) {
        PrefsStore prefs = getPrefs();
        if (prefs != null && token != null) {
            // The comparison comes before the write, since the write replaces the stored value it
            // compares against.
            boolean changed = !token.equals(prefs.readString(KEY_TOKEN));
            prefs.writeString(KEY_TOKEN, token);
            // The time is written even when the token is unchanged, so isRegistered and
            // needsUpdate follow the latest call.
            prefs.prefs.edit().putLong(KEY_UPDATED, time).apply();
            if (changed) {
                // Only ever set to true here; an unchanged token leaves the flag as it was.
                prefs.writeBoolean(KEY_DESTINATION_NEW, true);
            }
        }
    }

    /** Records the token as tracked; an unchanged state is written again only when forced. */
    public static boolean updateTracking(String token, boolean enabled, boolean force) {
        PrefsStore prefs = getPrefs();
        if (prefs == null || TextUtils.isEmpty(token)) {
            return false;
        }
        // With stored token "t" and tracking false, updateTracking("t", false, false) writes
        // nothing, while ("t", true, false) writes both keys.
        if (force || !token.equals(prefs.readString(KEY_TRACKED_TOKEN))
                || enabled != prefs.readBoolean(KEY_TRACKING_ENABLED, false)) {
            prefs.writeString(KEY_TRACKED_TOKEN, token);
            prefs.writeBoolean(KEY_TRACKING_ENABLED, enabled);
        }
        // true whether or not anything was written; false only when there is no store or the token
        // is empty.
        return true;
    }

    public static boolean removeTracking() {
        PrefsStore prefs = getPrefs();
        if (prefs == null) {
            return false;
        }
        prefs.remove(KEY_TRACKED_TOKEN);
        prefs.remove(KEY_TRACKING_ENABLED);
        return true;
    }
}
