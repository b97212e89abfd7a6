package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.IBinder;

import com.alvetec.imageproc.ImageProcessing;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.properties.PropertyFactory;

import java.io.ByteArrayOutputStream;

import app.network.ImageProcessingTask;
import capture.CaptureSettings;
import config.RdcProperties;

/**
 * Processes the picture just taken (CameraFragment.capturedImage) on a background thread
 * (ImageProcessingTask), for the check side in KEY_CHECK_SIDE; the back is cropped to
 * KEY_RECT_CHECK. The result goes to the waiting screen, and the service stops.
 */
public class VertifiImageProcessorService extends Service {

    public int checkSide;
    public final CaptureSettings captureSettings = new CaptureSettings();
    public byte[] imageData;
    public final ImageProcessing imageProcessing = ImageProcessing.m;
    public Rect cropRect;
    public Bitmap processedBitmap;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
        int[] rect = intent.getIntArrayExtra("KEY_RECT_CHECK");
        cropRect = rect == null ? null : new Rect(rect[0], rect[1], rect[2], rect[3]);
        RdcProperties properties = (RdcProperties) PropertyFactory.getProperty(PropertyFactory.PropertyType.RDC);
        captureSettings.frameBounds = properties.frameRect;
        captureSettings.guideBounds = new RectF(properties.checkRect);
        imageData = CameraFragment.capturedImage;
        new Thread(new ImageProcessingTask(this)).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The extra image when processing gave none: the picture at half size. */
    public static Bitmap createFallbackImage(VertifiImageProcessorService service, Bitmap original) {
        return Bitmap.createScaledBitmap(original, original.getWidth() / 2, original.getHeight() / 2, true);
    }

    public static void putFallbackImage(VertifiImageProcessorService service, Bitmap image, Intent intent) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        intent.putExtra("KEY_ADDITIONAL_IMAGE_DATA", stream.toByteArray());
    }
}
