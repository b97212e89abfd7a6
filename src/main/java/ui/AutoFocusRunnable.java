package ui;

import com.alvetec.rdcframework.views.CameraPreview;

/**
 * Starts the auto focus of the preview; the picture is taken once it is in focus.
 */
public final class AutoFocusRunnable implements Runnable {
    public final CameraPreview preview;

    public AutoFocusRunnable(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.camera != null) {
            preview.camera.autoFocus(preview.autoFocusCallback);
        }
    }
}
