/*
 * Fixed settings for the rear camera: autofocus on, flash off, a 1920x1080 high preset and a
 * 1280x720 low preset.
 */
package camera.capture;

public final class BackCameraProfile
implements CameraProfile
{
	@Override
	public final boolean supportsAutoFocus()
	{
		return true;
	}

	@Override
	public final boolean isFlashEnabled()
	{
		return false;
	}

	@Override
	public final int getFacing()
	{
		// Compared with CameraInfo.facing in CameraController.open; 0 equals CAMERA_FACING_BACK.
		return 0;
	}

	@Override
	public final Resolution getHighResolution()
	{
		return new Resolution(1920, 1080);
	}

	@Override
	public final Resolution getLowResolution()
	{
		return new Resolution(1280, 720);
	}

	@Override
	public final void prepare()
	{
	}
}
