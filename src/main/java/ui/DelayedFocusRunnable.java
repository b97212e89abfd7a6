package ui;

import com.alvetec.rdcframework.views.CameraPreview;

/**
 * Starts the auto focus after the focus mode was chosen again.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final CameraPreview preview;

    public DelayedFocusRunnable(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.camera != null) {
            preview.camera.autoFocus(preview.autoFocusCallback);
        }
    }
}
