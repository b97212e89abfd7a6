package camera.capture;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

import device.DeviceInfo;

/**
 * One capture session on a camera: follows the device orientation and reports focus results to
 * the handler of the capture screen.
 */
public class CameraSession
implements CallbackTarget
{
	public final WeakReference<Context> contextRef;
	public final Handler handler;
	public final CameraDevice camera;

	public int orientation;
	public volatile boolean released;

	public CameraSession(Context context, Handler handler, CameraDevice camera)
	{
		this.contextRef = new WeakReference<>(context);
		this.handler = handler;
		this.camera = camera;
		this.orientation = DeviceInfo.getDeviceRotation(context);
	}

	/** Turns the preview to the current screen rotation. */
	public void updateOrientation()
	{
		final Context context = contextRef.get();
		if (context != null && !released)
		{
			camera.setDisplayOrientation(CameraHelper.getCameraDisplayOrientation(context, camera.getCameraId()));
		}
	}

	@Override
	public void onFocus(boolean success)
	{
		DeviceInfo.sendMessage(handler, success ? 20010 : 20011);
	}
}
