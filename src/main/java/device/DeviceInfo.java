package device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera and screen facts of the device shared by the capture classes.
 */
public final class DeviceInfo
{
	/** Id of the camera in use, -1 before one is opened. */
	public static int cameraId = -1;

	/** Current screen rotation, one of Surface.ROTATION_*. */
	public static int getScreenRotation(Context context)
	{
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getRotation();
	}

	/** Current device orientation, one of ActivityInfo.SCREEN_ORIENTATION_* (landscape, portrait and their reverses). */
	public static int getDeviceRotation(Context context)
	{
		switch (getScreenRotation(context))
		{
			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case Surface.ROTATION_180:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			case Surface.ROTATION_270:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			default:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}

	/** Sends an empty message to the handler, if there is one. */
	public static void sendMessage(Handler handler, int what)
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(what);
		}
	}
}
