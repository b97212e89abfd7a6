package androidx.appcompat.widget;

import com.banking.bankinglibrary.utils.Utils;

import java.util.Objects;

/**
 * Endpoint URL building from string resources.
 */
public final class b1_2 {

    private b1_2() {
    }

    /** Appends the formatted string resource to the builder (which holds the base URL). */
    public static String c(int pathResId, Object[] args, StringBuilder builder) {
        return builder.append(String.format(Utils.getString(pathResId), args)).toString();
    }

    /** Fails when the target is missing. */
    public static void h(Object target) {
        Objects.requireNonNull(target);
    }
}
