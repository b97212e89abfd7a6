/*
 * Fixed profile of a front-facing camera: no auto focus or flash, 1280 by 720 high and 640 by 480
 * low resolutions.
 */
package camera.capture;

import android.hardware.Camera;

public final class FrontCameraProfile
implements CameraProfile
{
	@Override
	public final boolean supportsAutoFocus()
	{
		return false;
	}

	@Override
	public final boolean isFlashEnabled()
	{
		return false;
	}

	@Override
	public final int getFacing()
	{
		return Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	@Override
	public final Resolution getHighResolution()
	{
		return new Resolution(1280, 720);
	}

	@Override
	public final Resolution getLowResolution()
	{
		return new Resolution(640, 480);
	}

	@Override
	public final void prepare()
	{
	}
}
