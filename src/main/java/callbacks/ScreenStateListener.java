package callbacks;

/**
 * Told before a screen transition.
 */
public interface ScreenStateListener {

    void onPrepareTransition();
}
