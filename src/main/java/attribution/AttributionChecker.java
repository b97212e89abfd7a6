package attribution;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user has accepted the map data attribution; the attribution screen records it.
 */
public final class AttributionChecker {

    private static final String KEY_ACCEPTED = "DISP_ATTRIBUTION_ACCEPTED";

    private AttributionChecker() {
    }

    public static boolean hasAcceptedAttribution(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ACCEPTED, false);
    }

    public static void setAcceptedAttribution(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_ACCEPTED, true).apply();
    }
}
