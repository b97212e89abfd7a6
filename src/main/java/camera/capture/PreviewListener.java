package camera.capture;

/**
 * Receives the preview frames of the camera.
 */
public interface PreviewListener
{
}
