/*
 * Builds its screen in code: a preview surface with a mode switch on top. The switch stores the
 * mode in the preferences and passes it to the preview, which opens the camera when its surface is
 * created and releases it when the surface is destroyed. CameraView's capture runs autofocus and
 * then takes the picture, whose bytes come back through onPictureTaken; that method picks the next
 * screen, hands the bytes on and ends this one. onResume posts a CameraModeRunnable, given this
 * fragment, to the preview.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AlvetecImageProcessingActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.properties.PropertyFactory;

import app.util.PreferenceStore;
import config.RdcProperties;

/**
 * Takes a picture of one side of the check (KEY_CHECK_SIDE). In automatic mode (0) the picture is
 * taken as soon as the camera has focused; in manual mode (1) on a tap. The picture is kept in
 * capturedImage and goes to the on-device processing, or without it (KEY_IS_VERTIFY false)
 * straight to the review.
 */
public class CameraFragment extends SessionFragment {

    /** The last picture taken, as JPEG. */
    public static byte[] capturedImage;

    public CameraView cameraView;
    public SwitchCompat cameraModeSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        cameraView = new CameraView(requireContext(), this);
        root.addView(cameraView);
        cameraModeSwitch = new SwitchCompat(requireContext());
        cameraModeSwitch.setText(R.string.rdc_camera_mode_auto);
        // The switch is checked only for a stored 0; any other stored value shows it off.
        cameraModeSwitch.setChecked(PreferenceStore.getInt("rdc_camera_mode") == 0);
        cameraModeSwitch.setOnCheckedChangeListener((button, checked) -> {
            // putInt takes the value first and the key second.
            PreferenceStore.putInt(checked ? 0 : 1, "rdc_camera_mode");
            // Switching to automatic starts a capture at once; switching to manual allows one tap.
            cameraView.setCameraMode(checked ? 0 : 1);
        });
        root.addView(cameraModeSwitch, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        rootView = root;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // post queues the runnable on the view's message queue, so it runs later on the UI thread
        // instead of inside onResume.
        cameraView.post(new CameraModeRunnable(this));
    }

    public void onPictureTaken(byte[] data) {
        capturedImage = data;
        Intent launch = requireActivity().getIntent();
        // The side defaults to 1001 when the launch intent has none.
        int checkSide = launch.getIntExtra("KEY_CHECK_SIDE", 1001);
        Intent intent;
        // Defaults to true, so without the extra the picture goes to processing.
        if (launch.getBooleanExtra("KEY_IS_VERTIFY", true)) {
            intent = new Intent(getAppContext(), AlvetecImageProcessingActivity.class);
            // Only side 1002 also sends the RDC check rectangle, as left, top, right and bottom.
            if (checkSide == 1002) {
                Rect rect = ((RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC)).checkRect;
                intent.putExtra("KEY_RECT_CHECK", new int[] {rect.left, rect.top, rect.right, rect.bottom});
            }
        } else {
            intent = new Intent(getAppContext(), ReviewSnapActivity.class);
            intent.setAction("KEY_PROCESS_IMAGE");
            intent.putExtra("KEY_IMAGE_DATA", data);
            // On the review path the bytes travel in the intent, so the static copy is dropped; on
            // the processing path they stay in capturedImage.
            capturedImage = null;
        }
        // Both paths pass the side on.
        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        startActivity(intent);
        finishScreen();
    }

    /** The camera preview; takes the picture when focused, in the way the camera mode says. */
    public static class CameraView extends SurfaceView implements SurfaceHolder.Callback {

        private final CameraFragment fragment;
        private Camera camera;
        /**
         * 0 is automatic and 1 manual; a new view starts at 0, so it captures automatically until
         * the mode is set.
         */
        private int cameraMode;
        /**
         * Allows one tap-triggered capture; the tap clears it, and setEnableTouch or switching to
         * manual sets it again.
         */
        private boolean touchEnabled;
        /**
         * Stops a second capture from starting while autofocus or the shot is pending; it is reset
         * when the surface is destroyed or when autofocus fails in automatic mode.
         */
        private boolean takingPicture;

        public CameraView(Context context, CameraFragment fragment) {
            super(context);
            this.fragment = fragment;
            getHolder().addCallback(this);
        }

        /** 0 automatic, 1 manual. */
        public void setCameraMode(int mode) {
            cameraMode = mode;
            touchEnabled = mode == 1;
            if (mode == 0) {
                capture();
            }
        }

        public void setEnableTouch() {
            touchEnabled = true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the finger lifting counts, and each ACTION_UP uses up the permission; returning
            // true for every event keeps the rest of the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_UP && touchEnabled) {
                touchEnabled = false;
                capture();
            }
            return true;
        }

        private void capture() {
            // Does nothing without a camera, whether the surface is not created yet or opening
            // failed.
            if (camera == null || takingPicture) {
                return;
            }
            takingPicture = true;
            camera.autoFocus((focused, cam) -> {
                // In manual mode the picture is taken even if focus fails; in automatic mode a
                // failed focus clears the flag and calls capture again, which repeats until focus
                // succeeds.
                if (focused || cameraMode == 1) {
                    // takingPicture stays true after the shot, so no new capture starts until the
                    // surface is destroyed.
                    cam.takePicture(null, null, (data, c) -> fragment.onPictureTaken(data));
                } else {
                    takingPicture = false;
                    capture();
                }
            });
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() returns null when there is no back-facing camera; the call on the
                // next line then throws and lands in the catch.
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                // A camera opened before the failure is released so it does not stay locked, and
                // the null field turns later captures into no-ops.
                if (camera != null) {
                    camera.release();
                }
                camera = null;
                return;
            }
            // In automatic mode, capturing starts as soon as the preview runs.
            if (cameraMode == 0) {
                capture();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                // The preview is stopped and the camera released before the surface goes away, and
                // the field is nulled so capture() does nothing afterwards.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Clearing the flag lets a capture start again once the surface is created anew.
            takingPicture = false;
        }
    }
}
