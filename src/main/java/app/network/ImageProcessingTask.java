/*
 * Runs one pass of check-image processing for a VertifiImageProcessorService and reports the
 * outcome in an Intent. It decodes the service's captured JPEG bytes and passes the bitmap through
 * ImageProcessing.g, then h, then e and f. The results are packed into the intent as JPEG and PNG
 * extras. Every stage appends to the errors list it shares with the service's captureSettings. The
 * intent is then handed to the session's image-processing listener, and the service stops itself.
 * The service fields are rewritten along the way: imageData is dropped and later refilled with PNG
 * bytes, and processedBitmap is set.
 */
package app.network;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import capture.CaptureSettings;

import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.activities.fragment.VertifyImageProcessingFragment;
import com.banking.bankinglibrary.services.VertifiImageProcessorService;
import com.banking.bankinglibrary.utils.Utils;
import com.alvetec.imageproc.ImageProcessing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import listeners.ImageProcessingListener;

import session.SessionManager;

public final class ImageProcessingTask implements Runnable {
    public final VertifiImageProcessorService service;

    public ImageProcessingTask(VertifiImageProcessorService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        VertifiImageProcessorService service = this.service;
        Intent intent = new Intent();
        intent.putExtra("KEY_CHECK_SIDE", service.checkSide);
        // This list is the same object as captureSettings.errors, so it is cleared before any
        // stage runs. Entries left over from an earlier capture would otherwise block processing
        // and be reported again at the end.
        ArrayList<String> errors = service.captureSettings.errors;
        errors.clear();
        try {
            Utils.debugLog();
            // Purgeable, input-shareable decoding lets the platform reclaim the decoded pixels
            // under memory pressure. These flags are ignored on newer Android releases.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            byte[] imageData = service.imageData;
            Bitmap original = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            // Both references to the raw capture are dropped before the heavy stages start, so the
            // encoded bytes become collectable. System.gc only asks the runtime for a collection.
            CameraFragment.capturedImage = null;
            service.imageData = null;
            System.gc();
            // When checkSide equals 1001, null is passed in place of service.cropRect to both the
            // g and the h stage.
            boolean ignoreCropRect = service.checkSide == 1001;
            errors.clear();
            CaptureSettings settings = service.captureSettings;
            RectF guideBounds = settings.guideBounds;
            Rect frameBounds = settings.frameBounds;
            // These four corner slots are passed to g and then to h, so whatever g puts in them is
            // what h receives.
            Point[] corners = new Point[4];
            ImageProcessing imageProcessing = service.imageProcessing;
            Rect cropRect = ignoreCropRect ? null : service.cropRect;
            imageProcessing.getClass();
            Bitmap processed = ImageProcessing.g(original, corners, errors, cropRect, guideBounds, frameBounds);
            // h runs only on a non-null result from g. If either stage returns null, no image
            // extras are added, and only the error list or nothing is reported.
            if (processed != null) {
                ImageProcessing imageProcessing2 = service.imageProcessing;
                Rect cropRect2 = ignoreCropRect ? null : service.cropRect;
                imageProcessing2.getClass();
                processed = ImageProcessing.h(processed, corners, errors, cropRect2);
            }
            if (processed != null) {
                // The list is checked again before f, so an error appended by e stops f and both
                // image extras.
                if (errors.size() == 0) {
                    service.imageProcessing.e(processed);
                }
                if (errors.size() == 0) {
                    service.processedBitmap = service.imageProcessing.f(errors);
                    // An upside-down result is not reported as an error. The entry is removed and
                    // the bitmap is turned 180 degrees instead, so only the remaining errors reach
                    // the intent.
                    if (errors.contains("UpsideDown")) {
                        errors.remove("UpsideDown");
                        Matrix matrix = new Matrix();
                        matrix.postRotate(180.0f);
                        processed = Bitmap.createBitmap(processed, 0, 0, processed.getWidth(), processed.getHeight(), matrix, true);
                    }
                    if (processed != null) {
                        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                        // Quality 30 keeps the JPEG extra small. The PNG of processedBitmap below
                        // is the lossless output, and its bytes are also stored back into
                        // service.imageData.
                        processed.compress(Bitmap.CompressFormat.JPEG, 30, jpegStream);
                        intent.putExtra("KEY_ADDITIONAL_IMAGE_DATA", jpegStream.toByteArray());
                    } else {
                        Bitmap fallback = VertifiImageProcessorService.createFallbackImage(service, original);
                        VertifiImageProcessorService.putFallbackImage(service, fallback, intent);
                        fallback.recycle();
                    }
                    if (service.processedBitmap != null) {
                        ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
                        service.processedBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
                        service.imageData = pngStream.toByteArray();
                        pngStream.close();
                        intent.putExtra("KEY_IMAGE_DATA", service.imageData);
                    } else {
                        intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
                    }
                }
            }
            // This cleanup is reached only when no exception is thrown inside the try block.
            if (original != null) {
                original.recycle();
            }
            if (processed != null) {
                processed.recycle();
            }
            System.gc();
        } catch (OutOfMemoryError e) {
            Utils.debugLog();
            intent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
        } catch (IOException e) {
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            e.getLocalizedMessage();
            Utils.debugLog();
        } catch (Exception e) {
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            e.getLocalizedMessage();
            Utils.debugLog();
        }
        // Any collected errors replace an earlier "General" value under the same key. For example,
        // errors ["Blurry"] leave the extra as {"Blurry"}, whatever was put there before.
        if (errors.toArray().length > 0) {
            String[] errorArray = new String[errors.size()];
            System.arraycopy(errors.toArray(), 0, errorArray, 0, errors.size());
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", errorArray);
        }
        // The listener is cast to VertifyImageProcessingFragment, so any other listener
        // implementation would fail here with a ClassCastException.
        ImageProcessingListener listener = SessionManager.getInstance().imageProcessingListener;
        if (listener != null) {
            ((VertifyImageProcessingFragment) listener).handleResult(intent);
        }
        Utils.debugLog();
        // The service is stopped after the result has been delivered, on every path that reaches
        // this line.
        service.stopSelf();
    }
}
