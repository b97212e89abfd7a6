/*
 * Wraps one android.hardware.Camera behind the CameraDevice interface. open() chooses a profile
 * from the parameter manager, opens the first camera whose facing matches it and records its id.
 * Every other request acts only while isOpened() is true and otherwise does nothing, except
 * autoFocus, which reports a failed focus at once. The controller registers itself as the
 * framework's preview, picture and autofocus callback and forwards each event to the listener
 * stored by the matching request. Public request methods are synchronized on the instance; the
 * framework callbacks are not.
 */
package camera.capture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.miteksystems.misnap.camera.MiSnapCamera;
import com.miteksystems.misnap.params.CameraParamMgr;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;

import device.DeviceInfo;

public final class CameraController
implements CameraDevice, Camera.PreviewCallback, Camera.PictureCallback, Camera.AutoFocusCallback
{
	/**
	 * Its context is used by open() to check that the device has camera hardware.
	 */
	public final ContextHolder holder;
	public final CameraParamMgr paramMgr;

	public CameraProfile profile;

	/**
	 * Stays -1 until open() succeeds, then holds the index passed to Camera.open.
	 */
	public int cameraId = -1;

	public Camera camera;
	public CallbackTarget callback;

	/**
	 * Set true only after Camera.open succeeds and false by release(); isOpened() also requires
	 * camera to be non-null.
	 */
	public volatile boolean opened = false;

	public PreviewListener previewCallback;
	public PictureListener pictureCallback;

	public CameraController(Context context, CameraParamMgr paramMgr)
	{
		this.paramMgr = paramMgr;

		holder = new ContextHolder(context);
	}

	@Override
	public final synchronized void applyParameters(CameraParams settings)
	{
		// With no open camera the settings are dropped without any error.
		if (!isOpened())
		{
			return;
		}

		final Camera.Parameters params = camera.getParameters();

		params.setPreviewSize(settings.previewSize.width, settings.previewSize.height);
		params.setPictureSize(settings.pictureSize.width, settings.pictureSize.height);

		params.setPreviewFormat(settings.previewFormat);
		params.setPictureFormat(settings.pictureFormat);

		params.setJpegQuality(settings.jpegQuality);

		{
			// A null mode leaves the camera's current flash or focus mode unchanged.
			if (settings.flashMode != null)
			{
				params.setFlashMode(settings.flashMode);
			}
			if (settings.focusMode != null)
			{
				params.setFocusMode(settings.focusMode);
			}

			// Each extra key is sent as an integer parameter; a key whose value is not an int is
			// logged and skipped while the remaining keys still apply.
			final Iterator<String> iterator = settings.extras.keys();

			while (iterator.hasNext())
			{
				final String key = iterator.next();

				try
				{
					params.set(key, settings.extras.getInt(key));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		// The edits above only change a local Parameters copy; nothing reaches the driver until
		// this call.
		camera.setParameters(params);
	}

	@Override
	public final synchronized void stopPreview()
	{
		if (isOpened())
		{
			camera.stopPreview();
		}
	}

	@Override
	public final synchronized void setPreviewListener(MiSnapCamera callback)
	{
		if (isOpened())
		{
			// A null listener unregisters frame delivery but leaves the previewCallback field as
			// it was.
			if (callback == null)
			{
				camera.setPreviewCallback(null);
				return;
			}
			previewCallback = callback;
			camera.setPreviewCallback(this);
		}
	}

	@Override
	public final synchronized boolean isOpened()
	{
		return camera != null && opened;
	}

	@Override
	public final synchronized CameraProfile getProfile()
	{
		return profile;
	}

	@Override
	public final synchronized void autoFocus(CameraSession callback)
	{
		if (isOpened())
		{
			// Stored so onAutoFocus can hand the result to this session.
			this.callback = callback;
			camera.autoFocus(this);
		}
		else
		{
			// Not open: the caller gets an immediate failed-focus result instead of waiting for a
			// callback.
			callback.onFocus(false);
		}
	}

	@Override
	public final synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException
	{
		if (isOpened())
		{
			camera.setPreviewDisplay(holder);
		}
	}

	@Override
	public final synchronized CameraParams getParameters()
	{
		if (isOpened())
		{
			try
			{
				// A driver error is logged and yields null, the same result as a closed camera.
				return new CameraParams(camera.getParameters());
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public final synchronized int getCameraId()
	{
		return cameraId;
	}

	@Override
	public final synchronized void takePicture(MiSnapCamera pictureCallback)
	{
		if (isOpened())
		{
			this.pictureCallback = pictureCallback;
			// Only the JPEG callback is requested; the shutter, raw and postview callbacks are
			// null.
			camera.takePicture(null, null, null, this);
		}
	}

	@Override
	public final synchronized void open()
	{
		// While already open this returns before the profile is chosen again, so a changed
		// front-camera setting takes effect only after release().
		if (opened)
		{
			return;
		}
		// select profile
		profile = paramMgr.getUseFrontCamera() == 0 ? new BackCameraProfile() : new FrontCameraProfile();

		// No camera feature: a checked Exception is thrown through sneakyThrow without being
		// declared.
		if (!holder.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
			// no camera available at all
			throw sneakyThrow(new Exception("MiSnap: Camera Hardware does not exist"));
		}

		// Drops a handle kept from an earlier session, since release() clears opened but leaves
		// camera set.
		if (camera != null)
		{
			camera.release();
			camera = null;
			opened = false;
		}

		// Scans cameras in index order and stops at the first one with the profile's facing that
		// opens; a match that throws is skipped and the scan continues.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++)
		{
			final Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);

			if (info.facing == profile.getFacing())
			{
				try
				{
					camera = Camera.open(i);
					// save identified camera id
					cameraId = i;

					// share the camera id
					DeviceInfo.cameraId = i;

					opened = true;
					break;
				}
				catch (Exception e)
				{
					if (camera != null)
					{
						// release the camera that failed to open
						camera.release();
						camera = null;
						opened = false;
					}
				}
			}
		}

		// Reached with camera null when no camera had the wanted facing or every match failed to
		// open.
		if (camera == null)
		{
			// camera cannot be allocated
			throw sneakyThrow(new Exception("MiSnap: Trouble starting native Camera"));
		}
	}

	@Override
	public final synchronized void startPreview()
	{
		if (isOpened())
		{
			camera.startPreview();
		}
	}

	@Override
	public final synchronized void cancelAutoFocus()
	{
		if (isOpened())
		{
			camera.cancelAutoFocus();
		}
	}

	@Override
	public final synchronized void setDisplayOrientation(int rotation)
	{
		if (isOpened())
		{
			camera.setDisplayOrientation(rotation);
		}
	}

	/**
	 * Not synchronized; reports to the session stored by the most recent autoFocus call.
	 */
	@Override
	public final void onAutoFocus(boolean success, Camera camera)
	{
		((CameraSession) callback).onFocus(success);
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera)
	{
		// This camera parameter shadows the field; data is forwarded only when the framework
		// supplies a camera.
		if (camera != null)
		{
			((MiSnapCamera) pictureCallback).c(data);
		}
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera)
	{
		if (camera != null)
		{
			((MiSnapCamera) previewCallback).d(data);
		}
	}

	@Override
	public final synchronized void release()
	{
		// Clears opened before releasing and keeps the camera reference, which open() later
		// clears.
		if (isOpened())
		{
			opened = false;
			camera.release();
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so the checked exception propagates unchanged without a throws
		// clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
