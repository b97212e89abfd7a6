/*
 * Static helpers for camera setup. getCameraDisplayOrientation turns the current screen rotation
 * into the degrees to pass to Camera.setDisplayOrientation for a given camera, mirroring for front
 * cameras. selectPreviewSize returns a profile preset when a flag asks for one. Otherwise it picks
 * the supported size closest to a target aspect ratio with at least 640x480 pixels, falls back to
 * the largest size within bounds, and rejects picks too short for video mode.
 */
package camera.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import com.miteksystems.misnap.params.CameraParamMgr;

import java.util.List;

import device.DeviceInfo;

public final class CameraHelper
{
	public static int getCameraDisplayOrientation(Context context, int cameraId)
	{
		final Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		final int rotation = DeviceInfo.getScreenRotation(context);
		final int degrees;

		switch (rotation)
		{
			// Any unrecognized rotation value is treated as 0 degrees.
			default:
			case Surface.ROTATION_0:
			{
				degrees = 0;
				break;
			}
			case Surface.ROTATION_90:
			{
				degrees = 90;
				break;
			}
			case Surface.ROTATION_180:
			{
				degrees = 180;
				break;
			}
			case Surface.ROTATION_270:
			{
				degrees = 270;
				break;
			}
		}

		int result;

		// Example: front sensor at 270 with the screen at 90 gives (270+90)%360=0, then
		// (360-0)%360=0; the second step offsets the mirrored front preview.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		}
		else
		{
			// Example: back sensor at 90 with the screen at 270 gives (90-270+360)%360=180; adding
			// 360 keeps the value non-negative.
			result = (info.orientation - degrees + 360) % 360;
		}

		return result;
	}

	/**
	 * minSize and aspectDenominator serve as width and height: their ratio is the target aspect,
	 * and in the fallback they are upper bounds.
	 */
	public static Resolution selectPreviewSize(int minSize, int aspectDenominator, CameraParamMgr mgr, List<Resolution> supported, boolean optimalSize, boolean useDefaultSize, CameraProfile profile)
	{
		if (optimalSize)
		{
			return profile.getHighResolution();
		}

		if (useDefaultSize)
		{
			return profile.getLowResolution();
		}

		// An empty or null list returns null only when neither preset flag is set.
		if (supported == null || supported.size() == 0)
		{
			return null;
		}

		final double targetRatio = (double) minSize / aspectDenominator;
		double targetRatioFiltered = Double.MAX_VALUE;
		Resolution optimal = null;
		// area of the best fallback size so far, starting at 640x480
		int bestArea = 307200;
		// Try to find a size matching the aspect ratio with at least 640x480 pixels
		for (Resolution resolution : supported)
		{
			final int width = resolution.width;
			final int height = resolution.height;
			final double ratioFiltered = (double) width / height;
			final int area = width * height;

			// A size of at least 307200 pixels replaces the pick when its ratio is exact or
			// strictly closer than the pick's, so among exact matches the last listed wins; for a
			// 1920/1080 target, 1280x720 matches and a later 1440x1080 (ratio 1.33) does not
			// replace it.
			if ((targetRatio == ratioFiltered && targetRatio == targetRatioFiltered && area >= 307200) ||
				(targetRatio == ratioFiltered && targetRatio != targetRatioFiltered && area >= 307200) ||
				(Math.abs(targetRatio - ratioFiltered) < Math.abs(targetRatio - targetRatioFiltered)) && (area >= 307200))
			{
				optimal = resolution;
				targetRatioFiltered = ratioFiltered;
			}
		}
		// No match: ignore the aspect ratio and take the largest size within the requested bounds
		if (optimal == null)
		{
			// Fallback keeps the biggest size that fits within minSize by aspectDenominator; the
			// first fitting size is always taken, and after it a size must be wider or taller than
			// the pick and larger than its area.
			for (Resolution resolution : supported)
			{
				final int width = resolution.width;
				final int height = resolution.height;
				if (width <= minSize && height <= aspectDenominator)
				{
					final int area = width * height;
					if (optimal != null && ((width <= optimal.width && height <= optimal.height) || area <= bestArea))
					{
						continue;
					}
					optimal = resolution;
					bestArea = area;
				}
			}
		}

		if (optimal != null)
		{
			// too small for video mode
			if ((optimal.height < 600) && (mgr.isCurrentModeVideo()))
			{
				optimal = null;
			}
		}
		else
		{
			// Applies only when nothing was picked at all: a one-entry list returns that entry
			// whatever its size, while a pick dropped by the video rule stays null.
			if (supported.size() == 1)
			{
				return supported.get(0);
			}
		}

		return optimal;
	}
}
