// Stand-in for the check image processing library (com.alvetec.imageproc): crop, quality checks, bi-tonal image.
package com.alvetec.imageproc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ImageProcessing {

    /** The shared instance. */
    public static final ImageProcessing m = new ImageProcessing();

    /** Smallest check image accepted, in pixels of its longer and shorter side. */
    static final int MIN_LONG_SIDE = 600;
    static final int MIN_SHORT_SIDE = 250;
    /** Mean brightness (0-255) below or above which an image is too dark or too light. */
    static final int MIN_BRIGHTNESS = 50;
    static final int MAX_BRIGHTNESS = 225;

    private Bitmap source;

    /**
     * Crops the check out of the picture: the crop rect when given, else the guide bounds mapped
     * from the frame into the picture, else the whole picture. Fills the four corners (top left,
     * top right, bottom right, bottom left) and adds "BelowMinSize", "TooDark" or "TooLight" to
     * errors. Returns null when the picture is missing or the crop is too small.
     */
    public static Bitmap g(Bitmap original, Point[] corners, ArrayList<String> errors, Rect cropRect, RectF guideBounds, Rect frameBounds) {
        if (original == null) {
            errors.add("SystemError");
            return null;
        }
        Rect area = new Rect(0, 0, original.getWidth(), original.getHeight());
        if (cropRect != null) {
            area.set(cropRect);
        } else if (guideBounds != null && frameBounds != null && frameBounds.width() > 0 && frameBounds.height() > 0) {
            float sx = original.getWidth() / (float) frameBounds.width();
            float sy = original.getHeight() / (float) frameBounds.height();
            area.set(Math.round((guideBounds.left - frameBounds.left) * sx), Math.round((guideBounds.top - frameBounds.top) * sy),
                    Math.round((guideBounds.right - frameBounds.left) * sx), Math.round((guideBounds.bottom - frameBounds.top) * sy));
        }
        if (!area.intersect(0, 0, original.getWidth(), original.getHeight())) {
            errors.add("CropError");
            return null;
        }
        corners[0] = new Point(area.left, area.top);
        corners[1] = new Point(area.right, area.top);
        corners[2] = new Point(area.right, area.bottom);
        corners[3] = new Point(area.left, area.bottom);
        if (Math.max(area.width(), area.height()) < MIN_LONG_SIDE || Math.min(area.width(), area.height()) < MIN_SHORT_SIDE) {
            errors.add("BelowMinSize");
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(original, area.left, area.top, area.width(), area.height());
        int brightness = meanBrightness(cropped);
        if (brightness < MIN_BRIGHTNESS) {
            errors.add("TooDark");
        } else if (brightness > MAX_BRIGHTNESS) {
            errors.add("TooLight");
        }
        return cropped;
    }

    /**
     * Checks the framing of a cropped check (a check is about 2.2 times as wide as high; below 1.6
     * or above 3.0 is a "FramingError") and scales it down to the crop rect's width when that is
     * smaller.
     */
    public static Bitmap h(Bitmap image, Point[] corners, ArrayList<String> errors, Rect cropRect) {
        int w = image.getWidth();
        int h = image.getHeight();
        float ratio = Math.max(w, h) / (float) Math.min(w, h);
        if (ratio < 1.6f || ratio > 3.0f) {
            errors.add("FramingError");
        }
        if (cropRect != null && cropRect.width() > 0 && cropRect.width() < w) {
            float scale = cropRect.width() / (float) w;
            return Bitmap.createScaledBitmap(image, cropRect.width(), Math.max(1, Math.round(h * scale)), true);
        }
        return image;
    }

    /** Takes the image that f turns into the bi-tonal image. */
    public void e(Bitmap image) {
        source = image;
    }

    /**
     * The bi-tonal (black and white) image of the image given to e, thresholded at its mean
     * brightness; null with "SystemError" in errors when none was given.
     */
    public Bitmap f(ArrayList<String> errors) {
        if (source == null) {
            errors.add("SystemError");
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int threshold = meanBrightness(source);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luminance(pixels[i]) < threshold ? Color.BLACK : Color.WHITE;
        }
        source = null;
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    /** Mean brightness (0-255) over a grid of at most 64 x 64 samples. */
    static int meanBrightness(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int stepX = Math.max(1, w / 64);
        int stepY = Math.max(1, h / 64);
        long sum = 0;
        int count = 0;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                sum += luminance(image.getPixel(x, y));
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }
}
