/*
 * Shows the captured check image while a background service processes it, then moves to the review
 * screen when a result or a timeout arrives. onActivityCreated decodes
 * CameraFragment.capturedImage into a downsampled preview, registers itself as SessionManager's
 * imageProcessingListener, starts VertifiImageProcessorService and arms a 40-second timer.
 * handleResult cancels that timer and either navigates at once or, while the fragment is paused,
 * keeps the intent until onResume. If the timer fires first, ProcessResultHandler sends a general
 * error to the review screen and stops the service. onDestroy cancels the timer, drops queued
 * timeout messages and recycles the bitmap.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.controller.ActivityConfig;
import com.banking.bankinglibrary.properties.PropertyFactory;
import com.banking.bankinglibrary.services.VertifiImageProcessorService;
import com.banking.bankinglibrary.utils.Utils;

import config.RdcProperties;
import listeners.ImageProcessingListener;
import app.util.PreferenceStore;
import session.SessionManager;

import java.util.Timer;
import java.util.TimerTask;

public class VertifyImageProcessingFragment extends ActivityConfig implements ImageProcessingListener {
    /**
     * Delay in milliseconds (40 seconds) before the timer reports a general error.
     */
    private static final long PROCESS_IMAGE_TIMEOUT = 40000L;
    /**
     * Static, so every instance shares one pending timeout. onActivityCreated arms it only when it
     * is null; handleResult, the timer task and onDestroy each reset it to null.
     */
    public static Timer timeoutTimer = null;
    public Bitmap bitmap;
    public int checkSide;
    /**
     * Set together with pendingIntent when a result arrives while paused, so that onResume can
     * replay it through handleResult.
     */
    public boolean hasPendingResult;
    public ImageButton mFlashButton;
    public SwitchCompat mRdcCameraMode;
    public Intent pendingIntent;
    public ImageView previewView;
    public boolean isPaused = false;
    /**
     * Receives the timer thread's empty message 0, so the timeout's navigation runs on this
     * handler's looper instead of the Timer thread.
     */
    public final ProcessResultHandler processResultHandler = new ProcessResultHandler();

    /**
     * Reports a general processing error to the review screen when the timeout expires.
     */
    class ProcessResultHandler extends Handler {
        ProcessResultHandler() {
        }

        @Override
        public final void handleMessage(Message message) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CHECK_SIDE", VertifyImageProcessingFragment.this.checkSide);
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            VertifyImageProcessingFragment.this.navigateToReview(intent);
            Intent serviceIntent = new Intent(VertifyImageProcessingFragment.this.getAppContext(), VertifiImageProcessorService.class);
            VertifyImageProcessingFragment.this.getActivity().stopService(serviceIntent);
        }
    }

    public final void handleResult(Intent intent) {
        Utils.trace();
        // Cancelling first stops the timeout from also firing after a real result has arrived.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (!this.isPaused) {
            navigateToReview(intent);
        } else {
            this.pendingIntent = intent;
            this.hasPendingResult = true;
        }
    }

    /**
     * Both the result path and the timeout path end here. The listener is unregistered before the
     * screen is left, so no later result reaches a finished screen.
     */
    public final void navigateToReview(Intent intent) {
        intent.putExtra("KEY_IMAGE_PROCESSED", false);
        intent.setAction("KEY_PROCESS_IMAGE");
        intent.setClass(getAppContext(), ReviewSnapActivity.class);
        SessionManager.getInstance().imageProcessingListener = null;
        dismissCurrentDialog();
        startActivity(intent);
        finishScreen();
    }

    @Override
    public final boolean handleKeyEvent(int i, KeyEvent keyEvent) {
        // Key code 4 is consumed and nothing else happens; every other key code goes to the
        // superclass.
        if (i != 4) {
            return super.handleKeyEvent(i, keyEvent);
        }
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // FLAG_FULLSCREEN on both mask and value puts the window into fullscreen.
        hostWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The preview's minimum size comes from the RDC frame rectangle in the property settings.
        Rect previewRect = ((RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC)).frameRect;
        this.previewView = (ImageView) this.rootView.findViewById(R.id.preview);
        this.previewView.setMinimumWidth(previewRect.width());
        this.previewView.setMinimumHeight(previewRect.height());
        this.mFlashButton = (ImageButton) findView(R.id.flash_button);
        this.mRdcCameraMode = (SwitchCompat) findView(R.id.rdc_camera_mode);
        int cameraMode = PreferenceStore.getInt("rdc_camera_mode");
        int flashMode = PreferenceStore.getInt("RDC_flash_mode");
        SwitchCompat switchCompat = this.mRdcCameraMode;
        // The switch may be absent from the layout. When it is present it is checked for stored
        // mode 0, which matches CameraModeRunnable mapping checked to mode 0.
        if (switchCompat != null) {
            switchCompat.setChecked(cameraMode == 0);
        }
        // The stored flash mode picks the icon: 0 is off, 1 is automatic, 2 is on, and any other
        // value is off.
        this.mFlashButton.setImageDrawable(ContextCompat.getDrawable(hostContext(), flashMode != 0 ? flashMode != 1 ? flashMode != 2 ? R.drawable.icon_flash_off : R.drawable.icon_flash_on : R.drawable.icon_flash_automatic : R.drawable.icon_flash_off));
        displayDialog(102);
        // Registration happens before the service starts so that results can reach handleResult;
        // navigateToReview and the timer task clear it again.
        SessionManager.getInstance().imageProcessingListener = this;
        // Frees a bitmap left from an earlier call before a new one is decoded.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
        byte[] imageData = CameraFragment.capturedImage;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, so that a sample
        // size can be chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int sampleSize = 1;
        // Downsamples toward 512x384 using the smaller rounded ratio. For example, 4000x3000 gives
        // 8 and 8, so 8, while 2048x768 gives 4 and 2, so 2. For 600x100 the ratios are 1 and 0,
        // so 0, which BitmapFactory treats as 1. Images within 512x384 decode at full size.
        if (imageHeight > 384 || imageWidth > 512) {
            int heightRatio = Math.round((float) imageHeight / 384);
            int widthRatio = Math.round((float) imageWidth / 512);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        this.bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        this.previewView.setImageBitmap(this.bitmap);
        // Defaults to 1001 when the launching intent has no side; only side 1002 also forwards the
        // KEY_RECT_CHECK array to the service.
        this.checkSide = hostIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
        Intent intent = new Intent(getAppContext(), VertifiImageProcessorService.class);
        intent.putExtra("KEY_CHECK_SIDE", this.checkSide);
        if (this.checkSide == 1002) {
            intent.putExtra("KEY_RECT_CHECK", hostIntent().getIntArrayExtra("KEY_RECT_CHECK"));
        }
        startHostService(intent);
        // The timer is armed only when none is pending, so a repeated onActivityCreated does not
        // add a second timeout.
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Clears the static timer and unregisters the listener before posting, so
                    // handleResult is no longer registered for a late result.
                    VertifyImageProcessingFragment.timeoutTimer = null;
                    SessionManager.getInstance().imageProcessingListener = null;
                    VertifyImageProcessingFragment.this.processResultHandler.sendEmptyMessage(0);
                }
            }, PROCESS_IMAGE_TIMEOUT);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = wrapLayoutInflater(layoutInflater).inflate(R.layout.vertify_processing_layout, null);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // Drops a timeout message that is queued but not yet handled, so it cannot navigate after
        // destruction.
        this.processResultHandler.removeMessages(0);
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isPaused = false;
        // Replays a result that was deferred while paused; handleResult now navigates because
        // isPaused has just become false.
        if (this.hasPendingResult) {
            handleResult(this.pendingIntent);
        }
    }
}
