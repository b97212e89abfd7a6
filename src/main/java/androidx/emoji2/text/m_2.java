package androidx.emoji2.text;

import android.util.Log;

import com.obvora.internal.PulsateProvider;

/**
 * Error logging of the messaging SDK (the default-argument form of its logError extension).
 */
public final class m_2 {

    private m_2() {
    }

    /** Logs the throwable under the tag, or under "PULSATE" when bit 0 of the mask says the tag was left out. */
    public static void f(PulsateProvider.Companion provider, String tag, int mask, Object marker, Throwable throwable) {
        Log.e((mask & 1) != 0 ? "PULSATE" : tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
