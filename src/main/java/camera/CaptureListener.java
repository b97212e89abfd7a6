package camera;

/**
 * The capture screen as the camera preview sees it.
 */
public interface CaptureListener {
    /** Focusing failed; the user may try again. */
    void onFocusFailed();

    /** A picture was taken and is ready to be checked. */
    void startProcessing();
}
