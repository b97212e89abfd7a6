package androidx.concurrent.futures;

/**
 * Joins two strings through a builder (base URL and path).
 */
public final class a_2 {

    private a_2() {
    }

    public static String f(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
