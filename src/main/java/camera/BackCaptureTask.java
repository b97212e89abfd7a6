package camera;

import android.graphics.Bitmap;

import com.alvetec.rdcframework.activities.CameraActivity;

/**
 * Releases the image data and the color image of a finished back capture once they have been stored.
 */
public final class BackCaptureTask implements Runnable {
    public final CameraActivity activity;
    public final Bitmap previousImage;

    public BackCaptureTask(CameraActivity activity, Bitmap previousImage) {
        this.activity = activity;
        this.previousImage = previousImage;
    }

    @Override
    public void run() {
        activity.bwImageData = null;
        activity.colorImageData = null;
        if (previousImage != null) {
            previousImage.recycle();
        }
    }
}
