package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.k_2;

/**
 * The app's key/value store over the default shared preferences, which the application sets in
 * {@link #preferences} at start-up. Setters that take a number take the value first, then the key.
 */
public final class PreferenceStore {

    public static SharedPreferences preferences;

    public static final Storage storage = new Storage();

    private PreferenceStore() {}

    public static final class Storage {
        public String get(Context context, String key) {
            return context.getSharedPreferences(k_2.j1(-19, ""), 0).getString(key, "");
        }

        public void set(Context context, String key, String value) {
            SharedPreferences settings = context.getSharedPreferences(k_2.j1(5, ""), 0);
            SharedPreferences.Editor editor = settings.edit().putString(key, value);
            editor.apply();
            editor.commit();
        }
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }


    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }







    /** The login type stored under the given user's key, such as "fingerprint_login". */
    public static String getLoginType(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }



    /** Remembers which of the saved user keys (consumer or business) is the active one. */
    public static void setActiveKey(String key) {
        putString("active_user_key", key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }




    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }


    public static void setEnabled(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static int readInt(String key) {
        return getInt(key);
    }

    public static void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void saveInt(int value, String key) {
        putInt(value, key);
    }

    public static void setInt(int value, String key) {
        putInt(value, key);
    }

    public static void writeInt(int value, String key) {
        putInt(value, key);
    }

    public static void putResourceId(int resId, String key) {
        putInt(resId, key);
    }

    /** Writes synchronously, for callers that read the value back at once from another store. */
    public static void putIntNow(int value, String key) {
        preferences.edit().putInt(key, value).commit();
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public static void putLong(long value, String key) {
        preferences.edit().putLong(key, value).apply();
    }

    /** The colour stored under the key, or the given default colour. */
    public static int getColor(int defaultColor, String key) {
        return preferences.getInt(key, defaultColor);
    }
}
