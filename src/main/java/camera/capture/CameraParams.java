/*
 * Mutable camera settings passed to CameraController.applyParameters. One constructor takes
 * supported-option lists and defaults each current choice to the first entry of its list. The
 * other copies the supported options and current values from a live Camera.Parameters. extras
 * holds further keys that are applied as integer parameters.
 */
package camera.capture;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CameraParams
{
	public final List<Resolution> previewSizes;
	public final List<Resolution> pictureSizes;

	public final List<String> flashModes;
	public final List<String> focusModes;

	public String flashMode;
	public String focusMode;

	public Resolution previewSize;
	public Resolution pictureSize;

	public int previewFormat;
	public int pictureFormat;
	public int jpegQuality;

	/**
	 * applyParameters sets each key with Camera.Parameters.set as an int and skips values that are
	 * not ints.
	 */
	public final JSONObject extras = new JSONObject();

	public CameraParams(
		ArrayList<Resolution> previewSizes,
		ArrayList<Resolution> pictureSizes,
		ArrayList<String> flashModes,
		ArrayList<String> focusModes
	)
	{
		// This constructor leaves previewFormat, pictureFormat and jpegQuality at 0.
		this.previewSizes = previewSizes;
		this.pictureSizes = pictureSizes;

		this.flashModes = flashModes;
		this.focusModes = focusModes;

		// An empty list leaves the matching current value null; applyParameters skips a null flash
		// or focus mode.
		if (!flashModes.isEmpty())
		{
			flashMode = flashModes.get(0);
		}

		if (!focusModes.isEmpty())
		{
			focusMode = focusModes.get(0);
		}

		if (!previewSizes.isEmpty())
		{
			previewSize = previewSizes.get(0);
		}

		if (!pictureSizes.isEmpty())
		{
			pictureSize = pictureSizes.get(0);
		}
	}

	public CameraParams(Camera.Parameters params)
	{
		previewSizes = toSizeList(params.getSupportedPreviewSizes());
		pictureSizes = toSizeList(params.getSupportedPictureSizes());

		// Kept as the framework returns them; getSupportedFlashModes returns null when the camera
		// has no flash.
		flashModes = params.getSupportedFlashModes();
		focusModes = params.getSupportedFocusModes();

		flashMode = params.getFlashMode();
		focusMode = params.getFocusMode();

		final Camera.Size preview = params.getPreviewSize();

		previewSize = new Resolution(preview.width, preview.height);

		final Camera.Size picture = params.getPictureSize();

		pictureSize = new Resolution(picture.width, picture.height);

		previewFormat = params.getPreviewFormat();
		pictureFormat = params.getPictureFormat();

		jpegQuality = params.getJpegQuality();
	}

	public static ArrayList<Resolution> toSizeList(List<Camera.Size> sizes)
	{
		final ArrayList<Resolution> list = new ArrayList<>();

		// Keeps the framework's order, so index 0 stays the first supported size.
		for (Camera.Size next : sizes)
		{
			list.add(new Resolution(next.width, next.height));
		}

		return list;
	}
}
