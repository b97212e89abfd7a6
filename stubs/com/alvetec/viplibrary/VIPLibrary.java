// Stand-in for the check image analysis library (viplibrary): quality checks and the color and bi-tonal images of a capture.
package com.alvetec.viplibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvetec.imageproc.ImageProcessing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class VIPLibrary {

    /**
     * Analyzes a captured check inside the frame (the whole image when frame is null). The result
     * holds "errors" (the error keys found) and, when there are none, "imageColor" and "imageBW"
     * (bitmaps) with "imageColorData" (JPEG) and "imageBWData" (PNG). contrast (0 to 1, 0.5
     * neutral) moves the black and white threshold: higher makes the bi-tonal image darker. When
     * expected (the size of the other side) is given, a width that differs from it by a fifth or
     * more is an "OutOfScale" error.
     */
    public JSONObject analyzeImage(Bitmap image, Rect expected, RectF frame, float contrast) throws JSONException {
        ArrayList<String> errors = new ArrayList<>();
        JSONObject result = new JSONObject();
        Rect bounds = new Rect(0, 0, image.getWidth(), image.getHeight());
        Bitmap check = ImageProcessing.g(image, new Point[4], errors, null, frame, frame == null ? null : bounds);
        if (check != null) {
            check = ImageProcessing.h(check, new Point[4], errors, null);
            if (expected != null && expected.width() > 0
                    && Math.abs(check.getWidth() - expected.width()) * 5 >= expected.width()) {
                errors.add("OutOfScale");
            }
        }
        if (check != null && errors.isEmpty()) {
            Bitmap bw = biTonal(check, contrast);
            result.put("imageColor", check);
            result.put("imageColorData", compress(check, Bitmap.CompressFormat.JPEG, 80));
            result.put("imageBW", bw);
            result.put("imageBWData", compress(bw, Bitmap.CompressFormat.PNG, 100));
        }
        result.put("errors", new JSONArray(errors));
        return result;
    }

    private static Bitmap biTonal(Bitmap image, float contrast) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        long sum = 0;
        for (int pixel : pixels) {
            sum += luminance(pixel);
        }
        float threshold = pixels.length == 0 ? 128 : sum / (float) pixels.length * (0.5f + contrast);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luminance(pixels[i]) < threshold ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
