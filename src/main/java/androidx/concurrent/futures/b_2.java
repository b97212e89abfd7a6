/*
 * Concatenates three strings in order, with no separator.
 */
package androidx.concurrent.futures;

/**
 * Joins three strings.
 */
public final class b_2 {

    private b_2() {
    }

    public static String b(String first, String second, String third) {
        // A null argument is appended as the text "null".
        return first + second + third;
    }
}
