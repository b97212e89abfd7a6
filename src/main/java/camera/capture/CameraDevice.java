/*
 * Covers the camera calls the capture code makes: opening and releasing, parameters, preview
 * display and orientation, auto focus and taking pictures, with focus results going to a
 * CameraSession.
 */
package camera.capture;

import android.view.SurfaceHolder;

import com.miteksystems.misnap.camera.MiSnapCamera;

import java.io.IOException;

/**
 * A camera as the capture uses it.
 */
public interface CameraDevice
{
	void applyParameters(CameraParams settings);

	void stopPreview();

	void setPreviewListener(MiSnapCamera callback);

	boolean isOpened();

	CameraProfile getProfile();

	/**
	 * The session's onFocus receives the outcome.
	 */
	void autoFocus(CameraSession callback);

	void setPreviewDisplay(SurfaceHolder holder) throws IOException;

	CameraParams getParameters();

	int getCameraId();

	void takePicture(MiSnapCamera pictureCallback);

	void open();

	void startPreview();

	void cancelAutoFocus();

	void setDisplayOrientation(int rotation);

	void release();
}
