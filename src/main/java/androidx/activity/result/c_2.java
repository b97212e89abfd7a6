package androidx.activity.result;

import android.util.Log;

import com.obvora.internal.PulsateProvider;

/**
 * Error logging of the messaging SDK and log-message building.
 */
public final class c_2 {

    private c_2() {
    }

    /** Logs the throwable under the tag, or under "PULSATE" when bit 0 of the mask says the tag was left out. */
    public static void d(PulsateProvider.Companion provider, String tag, int mask, Object marker, Throwable throwable) {
        Log.e((mask & 1) != 0 ? "PULSATE" : tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /** The message with the exception's text appended. */
    public static String a(Throwable throwable, StringBuilder message) {
        return message.append(throwable.getMessage()).toString();
    }
}
