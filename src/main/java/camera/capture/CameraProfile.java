package camera.capture;

/**
 * What the capture needs to know of one camera: its facing, sizes, flash and focus support.
 */
public interface CameraProfile
{
	boolean supportsAutoFocus();

	boolean isFlashEnabled();

	int getFacing();

	Resolution getHighResolution();

	Resolution getLowResolution();

	void prepare();
}
