// Stand-in for the document capture SDK's camera callback (com.miteksystems.misnap).
package com.miteksystems.misnap.camera;

import camera.capture.PictureListener;
import camera.capture.PreviewListener;

/** Receives the pictures and preview frames of the capture camera. */
public interface MiSnapCamera extends PictureListener, PreviewListener {

    /** A taken picture, as JPEG data. */
    void c(byte[] jpeg);

    /** A preview frame, in the preview format of the camera. */
    void d(byte[] frame);
}
