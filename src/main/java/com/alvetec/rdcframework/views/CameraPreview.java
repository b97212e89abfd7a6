package com.alvetec.rdcframework.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvetec.rdcframework.activities.CameraActivity;

import java.io.IOException;

/**
 * The live picture of the back camera. Focusing and taking the picture are driven by the capture
 * screen; a taken picture becomes its preview bitmap and is handed on for processing.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /** Focus attempts before a failure is reported. */
    public static final int MAX_FOCUS_RETRIES = 3;

    public Camera camera;
    public boolean focusing;
    public boolean takingPicture;
    /** Set when the focus mode has to be chosen again before the next focus. */
    public boolean resetFocusMode = true;
    public String flashMode;
    public int focusRetryCount;

    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            takingPicture = false;
            focusing = false;
            CameraActivity activity = (CameraActivity) getContext();
            activity.previewBitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            activity.startProcessing();
        }
    };

    /** Takes the picture when focused; retries, then reports a failed focus. */
    public final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                takingPicture = true;
                camera.takePicture(null, null, pictureCallback);
            } else if (++focusRetryCount < MAX_FOCUS_RETRIES) {
                camera.autoFocus(this);
            } else {
                focusing = false;
                resetFocusMode = true;
                ((CameraActivity) getContext()).onFocusFailed();
            }
        }
    };

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Opens the camera when needed and shows its picture; reset chooses the focus mode again. */
    public void startPreview(boolean reset) {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            focusing = false;
            takingPicture = false;
            if (reset) {
                resetFocusMode = true;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
