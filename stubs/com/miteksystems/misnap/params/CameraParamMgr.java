// Stand-in for the document capture SDK's camera settings (com.miteksystems.misnap).
package com.miteksystems.misnap.params;

public class CameraParamMgr {
    private final int useFrontCamera;
    private final boolean videoMode;

    /** useFrontCamera: 0 for the back camera, 1 for the front one. */
    public CameraParamMgr(int useFrontCamera, boolean videoMode) {
        this.useFrontCamera = useFrontCamera;
        this.videoMode = videoMode;
    }

    public int getUseFrontCamera() {
        return useFrontCamera;
    }

    public boolean isCurrentModeVideo() {
        return videoMode;
    }
}
