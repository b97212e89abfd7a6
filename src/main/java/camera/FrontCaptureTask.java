package camera;

import com.alvetec.rdcframework.activities.CameraActivity;

/**
 * Releases the image data of a finished front capture once it has been stored.
 */
public final class FrontCaptureTask implements Runnable {
    public final CameraActivity activity;

    public FrontCaptureTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the disk executor after the image tasks queued before it, so the data is saved.
        activity.bwImageData = null;
        activity.colorImageData = null;
    }
}
