package pulsate;

import app.util.PreferenceStore;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The user's in-app messaging switch, kept in the app's preferences under pulsate_enabled: the
 * messaging session is active while the institution supports it and the switch is on.
 */
public final class LinkSessionHelper {

    private static final LinkSessionHelper instance = new LinkSessionHelper();

    private LinkSessionHelper() {
    }

    public static LinkSessionHelper getInstance() {
        return instance;
    }

    public boolean isActive() {
        return Utils.isPulsateEnabled();
    }

    public void setPulsateEnabled(boolean enabled) {
        PreferenceStore.putBoolean("pulsate_enabled", enabled);
    }
}
