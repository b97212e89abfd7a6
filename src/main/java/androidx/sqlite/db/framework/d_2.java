package androidx.sqlite.db.framework;

import androidx.activity.n_2;

/**
 * The second set of hidden-string helpers and the configuration lookup.
 */
public final class d_2 {

    private d_2() {
    }

    /** Returns the hidden string for the given index; here the given string is returned as it is. */
    public static String C(int index, String value) {
        return value;
    }

    /** Seed for the checks around C; any non-zero value keeps seed * k % seed == 0. */
    public static int B() {
        return 1;
    }

    /** The configuration of the given class. */
    public static <T> T t(Class<T> type) {
        return n_2.p(type);
    }
}
