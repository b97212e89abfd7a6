package locks;

/**
 * Held while the live-help engine initialises, so that the app start waits for it before it
 * resets the engine's "glia_init" flag.
 */
public final class InitLock {

    public static final Object lock = new Object();
}
