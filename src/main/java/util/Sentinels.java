/*
 * Holds one shared instance of the empty nested Sentinel class.
 */
package util;

public final class Sentinels {
    public static final Sentinel sentinel = new Sentinel();

    public static final class Sentinel {
    }
}
