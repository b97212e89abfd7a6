/*
 * Sensor listener that tracks device rotation for a CameraSession. Each event reads the current
 * device rotation, and when it differs from the session's stored value it stores the new value and
 * calls updateOrientation. It then logs an event code for four known rotation values and posts a
 * message to the session's handler.
 */
package camera.capture;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import analytics.EventLogger;
import device.DeviceInfo;

public final class OrientationWatcher
extends OrientationEventListener
{
	public final CameraSession controller;

	public OrientationWatcher(CameraSession controller, Context context)
	{
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.controller = controller;
	}

	@Override
	public final void onOrientationChanged(int orientation)
	{
		final CameraSession source = controller;
		// Events are dropped once contextRef no longer yields a context.
		final Context context = source.contextRef.get();
		if (context == null)
		{
			// context is no longer available
			return;
		}

		if (source.released)
		{
			// do not bother if we've been released
			return;
		}

		final int curRotation = DeviceInfo.getDeviceRotation(context);
		final int prevRotation = source.orientation;

		// Only a real change continues, so repeated sensor events at the same rotation do nothing
		// more.
		if (curRotation == prevRotation)
		{
			// no rotation change, safe to ignore
			return;
		}

		// Stored first, so later events at this rotation are ignored.
		source.orientation = curRotation;
		source.updateOrientation();

		// Other rotation values skip logging but still send the message.
		switch (curRotation)
		{
			case 0:
			{
				EventLogger.getInstance().log("RL");
				break;
			}
			case 8:
			{
				EventLogger.getInstance().log("RR");
				break;
			}
			case 1:
			{
				EventLogger.getInstance().log("PU");
				break;
			}
			case 9:
			{
				EventLogger.getInstance().log("PD");
				break;
			}
		}

		DeviceInfo.sendMessage(source.handler, 20012);
	}
}
