package validation;

import android.text.TextUtils;

/**
 * Checks on texts that come from the server's configuration.
 */
public final class AccountNumberUtils {

    private AccountNumberUtils() {
    }

    /** A text that is set and not blank. */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }
}
